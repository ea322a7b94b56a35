/*
 * Base for the app's activities: each one adds itself to ActivityStack when created and removes
 * itself when destroyed, so ActivityStack holds the live activities that PermissionUtil reaches
 * through getTopActivity. Both runtime permission answers and the return from the install settings
 * screen end in PermissionUtil.handlePermissionRequestResults.
 */
package com.velriren.mobile.zsgdy.oa.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.PermissionUtil;

/**
 * @brief Activity基类: 创建时入栈, 销毁时出栈, 并转交权限结果.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().pop(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so every subclass reports grants and denials the same way: a tip,
        // and for the storage and install codes also a broadcast.
        PermissionUtil.handlePermissionRequestResults(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 240: the unknown-sources settings screen opened by UpgradeManager. Its result code says
        // nothing, so the install permission is read again and sent on as code 10007.
        if (requestCode == 240) {
            // The current value is turned into a grant result so that the same handler shows the
            // tip and broadcasts the install action.
            boolean granted = getPackageManager().canRequestPackageInstalls();
            PermissionUtil.handlePermissionRequestResults(PermissionUtil.PERMISSION_CODE_PERMISSION_INSTALL_APK,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
    }
}
