/*
 * Login screen that sends the account name and a hashed password to the account service. On a
 * non-empty auth token it stores the token, fetches account details for the returned user type,
 * stores them and shows the home screen above the root activity. The loading overlay stays up
 * across both chained requests and is hidden on every exit path of the callbacks. Blank input
 * returns without a request or a tip, and pressing back exits the whole process.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.home.HomeActivity;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.uikit.BorderDrawable;
import com.velriren.mobile.zsgdy.oa.uikit.Button;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.JsonUtil;
import com.velriren.mobile.zsgdy.oa.util.StringUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.account)
    protected TitleTextField accountField;
    @BindView(R.id.password)
    protected TitleTextField passwordField;
    @BindView(R.id.commit)
    protected Button commitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onBackPressed() {
        // After default back handling, every stacked activity is popped and the process is
        // terminated, so back from login leaves the app instead of returning to an earlier screen.
        super.onBackPressed();
        ActivityStack.getInstance().popAll();
        System.exit(0);
    }

    private void init() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTextField();
        initCommitButton();
    }

    private void initTextField() {
        // One drawable instance is shared by both fields, so changing it affects both.
        BorderDrawable borderDrawable = new BorderDrawable(this);
        borderDrawable.setRadius(ConvertUtils.dp2px(6));
        borderDrawable.setBorderColor(getResources().getColor(R.color.line));
        accountField.setBackground(borderDrawable);
        passwordField.setBackground(borderDrawable);
    }

    private void initCommitButton() {
        BorderDrawable borderDrawable = new BorderDrawable(this);
        borderDrawable.setRadius(ConvertUtils.dp2px(6));
        borderDrawable.setBackgroundColor(getResources().getColor(R.color.blue));
        commitButton.setBackground(borderDrawable);
    }

    @OnClick(R.id.commit)
    protected void onLogin() {
        KeyboardUtils.hideSoftInput(this);
        final String account, password;
        account = accountField.getText();
        password = passwordField.getText();
        // Returns without any tip, unlike the password change screen.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        Loading.show();
        // The password is passed through StringUtil.sha1, then StringUtil.base64 applied to that
        // result, and is not sent as typed.
        DataServiceManager.getInstance().getAccountDataService().login(account, StringUtil.base64(StringUtil.sha1(password)), new APICallback() {
            @Override
            public void onAPIResponse(Object object, APIResponseModel responseModel, ErrorModel error) {
                if (error != null) {
                    Loading.hide();
                    Tip.show(error.message);
                } else {
                    // Both values are read from the response's data JSON; a missing or empty
                    // authToken counts as failure even though no error was reported.
                    String authToken = JsonUtil.getString(responseModel.data, "authToken");
                    int accountType = JsonUtil.getInt(responseModel.data, "userType");
                    if (TextUtils.isEmpty(authToken)) {
                        Loading.hide();
                        Tip.show("登录失败");
                        return;
                    }
                    // Stored before the account request, so it stays saved even if that request
                    // fails, and LauncherActivity's token check would then route to home on the
                    // next launch.
                    AccountManager.getInstance().setAuthToken(authToken);
                    // The numeric userType is mapped by valueOfValue, which decides the account
                    // type used for the info request.
                    AccountModel.AccountType type = AccountModel.AccountType.valueOfValue(accountType);
                    DataServiceManager.getInstance().getAccountDataService().getAccountInfo(type, new APICallback() {
                        @Override
                        public void onAPIResponse(Object object, APIResponseModel responseModel, ErrorModel error) {
                            // Hidden first, so both outcomes of the second request clear the
                            // overlay.
                            Loading.hide();
                            if (error != null) {
                                Tip.show(error.message);
                            } else {
                                // The cast assumes the service returns an AccountModel on success.
                                AccountModel accountModel = (AccountModel) object;
                                AccountManager.getInstance().setAccount(accountModel);
                                showHomePage();
                            }
                        }
                    });
                }
            }
        });
    }

    private void showHomePage() {
        // Pops to root before pushing, so home sits directly above the root activity.
        ActivityStack.getInstance().popToRoot();
        ActivityStack.getInstance().push(HomeActivity.class);
    }
}
