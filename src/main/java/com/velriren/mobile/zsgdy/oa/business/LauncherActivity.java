/*
 * Splash screen that clears the activity stack, shows a full-screen launch layout and, on each
 * resume, queues two delayed messages on its handler. After 500 ms it pushes the home screen if a
 * non-empty auth token is stored, otherwise the login screen. After 1000 ms it calls
 * UpgradeManager.checkUpgrade with false. The handler is created with the activity on the main
 * thread, so both messages are handled there, in that order.
 */
package com.velriren.mobile.zsgdy.oa.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.account.LoginActivity;
import com.velriren.mobile.zsgdy.oa.business.home.HomeActivity;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.UpgradeManager;

public class LauncherActivity extends BaseActivity {
    private static final int MESSAGE_DISPATCH = 1;
    private static final int MESSAGE_UPGRADE = 2;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DISPATCH:
                    dispatch();
                    break;
                case MESSAGE_UPGRADE:
                    checkVersion();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the stack is emptied before BaseActivity's own setup.
        ActivityStack.getInstance().popAll();
        super.onCreate(savedInstanceState);
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after requestWindowFeature, which the platform requires to be
        // called before any content is added.
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages are queued again on every resume, so coming back to this screen repeats both
        // dispatch and the upgrade check.
        handler.sendEmptyMessageDelayed(MESSAGE_DISPATCH, 500);
        handler.sendEmptyMessageDelayed(MESSAGE_UPGRADE, 1000);
    }

    private void dispatch() {
        if (isValidAccount()) {
            ActivityStack.getInstance().push(HomeActivity.class);
        } else {
            ActivityStack.getInstance().push(LoginActivity.class);
        }
    }

    private void checkVersion() {
        UpgradeManager.checkUpgrade(this, false);
    }

    /**
     * Only checks that a token is present, not whether the server still accepts it.
     */
    private boolean isValidAccount() {
        return !TextUtils.isEmpty(AccountManager.getInstance().getAuthToken());
    }
}
