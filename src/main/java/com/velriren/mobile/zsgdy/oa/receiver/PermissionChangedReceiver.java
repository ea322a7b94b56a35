/*
 * Receives permission-result broadcasts and passes their granted flag to the matching
 * UpgradeManager callback: one for storage writes and one for APK installs.
 */
package com.velriren.mobile.zsgdy.oa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velriren.mobile.zsgdy.oa.util.PermissionUtil;
import com.velriren.mobile.zsgdy.oa.util.UpgradeManager;

/**
 * Passes permission results to UpgradeManager. The sender's action must match
 * PermissionUtil.filterNameForPermissionCode for the code; broadcasts with no extras or no action
 * are dropped.
 */
public class PermissionChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (intent == null || intent.getAction() == null) {
            return;
        }

        // A broadcast without a granted extra reads as false, that is, denied.
        boolean granted = bundle.getBoolean("granted");

        // The action is compared with the filter name built for each permission code, and an
        // action matching neither is ignored. A new permission therefore needs its own branch
        // here.
        if (intent.getAction().equals(PermissionUtil.filterNameForPermissionCode(PermissionUtil.PERMISSION_CODE_PERMISSION_WRITE_STORAGE))) {
            UpgradeManager.onStoragePermissionChanged(granted);
        } else if (intent.getAction().equals(PermissionUtil.filterNameForPermissionCode(PermissionUtil.PERMISSION_CODE_PERMISSION_INSTALL_APK))) {
            UpgradeManager.onInstallPermissionChanged(granted);
        }
    }
}
