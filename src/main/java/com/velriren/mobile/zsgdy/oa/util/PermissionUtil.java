/*
 * Links runtime permission requests to fixed request codes. Each code maps to one Android
 * permission and one denial tip, and only the storage and install codes also map to a broadcast
 * action. hasGrantedPermission checks the permission and, if it is missing, asks the system
 * through the top tracked activity. handlePermissionRequestResults then turns the answer into a
 * tip and a broadcast carrying a "granted" flag. Both paths need ActivityStack to hold a live top
 * activity.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velriren.mobile.zsgdy.oa.business.Application;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;

public class PermissionUtil {

    /**
     * These codes go to the system as request codes and come back with the result, so each must
     * stay distinct.
     */
    public static final int PERMISSION_CODE_PERMISSION_WRITE_STORAGE = 10003;
    public static final int PERMISSION_CODE_PERMISSION_CALL_PHONE = 10004;
    public static final int PERMISSION_CODE_PERMISSION_CAMERA = 10006;
    public static final int PERMISSION_CODE_PERMISSION_INSTALL_APK = 10007;
    public static final int PERMISSION_CODE_PERMISSION_SAVE_CONTACT = 10005;

    /**
     * false means either an unknown code or a request still pending; the real answer arrives later
     * through handlePermissionRequestResults and its broadcast.
     */
    public static boolean hasGrantedPermission(int requestCode) {
        String permission = permissionForCode(requestCode);
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        boolean hasGranted =  ContextCompat.checkSelfPermission(Application.getApplication(), permission)
                == PackageManager.PERMISSION_GRANTED;

        if (hasGranted) {
            return true;
        }
        // 未被授权

        ActivityCompat.requestPermissions( ActivityStack.getInstance().
                getTopActivity(),
                new String[]{permission}, requestCode);

        // Returned right after the request is issued, before the user has answered.
        return false;
    }

    public static void handlePermissionRequestResults(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // An empty result array, as the system delivers when a request is cancelled, is treated as
        // a denial.
        if (grantResults == null
                || grantResults.length == 0) {
            // 被拒绝

            Tip.show(tipStringForPermission(requestCode));

            postBroadCast(requestCode, false);
            return;
        }

        // Only the first result is read, which fits the single-permission arrays that
        // hasGrantedPermission requests.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 被拒绝
            Tip.show(tipStringForPermission(requestCode));
            postBroadCast(requestCode, false);
        } else {
            postBroadCast(requestCode, true);
            Tip.show("授权成功");
        }
    }

    private static void postBroadCast(int requestCode, boolean granted) {
        // Codes without an action, such as camera or call phone, get the tip but no broadcast.
        String action = filterNameForPermissionCode(requestCode);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putBoolean("granted", granted);
        intent.putExtras(bundle);

        // The broadcast is sent from the current top activity, so one must be tracked at that
        // moment.
        ActivityStack.getInstance().getTopActivity().sendBroadcast(intent);
    }

    public static String filterNameForPermissionCode(int requestCode) {
        if (requestCode == PERMISSION_CODE_PERMISSION_WRITE_STORAGE) {
           return "com.velriren.mobile.zsgdy.oa.permisson.changed.storage";
        } else if (requestCode == PERMISSION_CODE_PERMISSION_INSTALL_APK) {
           return "com.velriren.mobile.zsgdy.oa.permisson.changed.install";
        }
        return null;
    }

    private static String permissionForCode(int requestCode) {
        // An unknown code returns null, so hasGrantedPermission reports false without requesting
        // anything.
        if (requestCode == PERMISSION_CODE_PERMISSION_WRITE_STORAGE) {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else if (requestCode == PERMISSION_CODE_PERMISSION_CALL_PHONE) {
            return Manifest.permission.CALL_PHONE;
        } else if (requestCode == PERMISSION_CODE_PERMISSION_CAMERA) {
            return Manifest.permission.CAMERA;
        } else if (requestCode == PERMISSION_CODE_PERMISSION_SAVE_CONTACT) {
            return Manifest.permission.WRITE_CONTACTS;
        } else if (requestCode == PERMISSION_CODE_PERMISSION_INSTALL_APK) {
            return Manifest.permission.REQUEST_INSTALL_PACKAGES;
        }
        return null;
    }

    /**
     * An unknown code returns null, and that null is passed on to Tip.show.
     */
    private static String tipStringForPermission(int requestCode) {
        if (requestCode == PERMISSION_CODE_PERMISSION_CALL_PHONE) {
            return "请在设置中允许\"示例OA\"拨打电话";
        } else if (requestCode == PERMISSION_CODE_PERMISSION_WRITE_STORAGE) {
            return "请在设置中允许\"示例OA\"访问外部存储";
        } else if (requestCode == PERMISSION_CODE_PERMISSION_CAMERA) {
            return "请在设置中允许\"示例OA\"访问相机";
        } else if (requestCode == PERMISSION_CODE_PERMISSION_SAVE_CONTACT) {
            return "请在设置中允许\"示例OA\"添加联系人";
        } else if (requestCode == PERMISSION_CODE_PERMISSION_INSTALL_APK) {
            return "请在设置中允许安装未知来源的应用";
        }
        return null;
    }
}
