/*
 * Checks whether the companion office app is installed, gives the prompt text and download address
 * to show when it is missing, and launches it with the current sign-in details. AppType has only
 * the OA constant, so every public method resolves to the one package and URL constant. openApp
 * checks nothing by itself: when the package has no launchable activity it simply does nothing.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velriren.mobile.zsgdy.oa.business.Application;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;

public class ThirdPartAppManager {

    public enum AppType {
        OA
    }

    /****** PACKAGE NAME *******/
    private static final String PACKAGE_OA = "com.velriren.mobile.heeroa.gzykdx";

    /********** DOWNLOAD URL **********/
    private static final String DOWNLOAD_OA = "http://moa.school.example/oa/m2/app.jsp";

    /**
     * Returns false for any type the switch does not handle, and also when the package lookup
     * fails.
     */
    public static boolean isAppInstalled(AppType type) {
        boolean installed = false;
        switch (type) {
            case OA:
                installed = checkInstalled(PACKAGE_OA);
                break;
        }
        return installed;
    }

    /**
     * For OA this is the confirmation text that asks the user to connect to the campus network or
     * VPN before installing. It is null for an unhandled type.
     */
    public static String tipsForAppNotInstalled(AppType type) {
        switch (type) {
            case OA:
                return TIPS_OA;
        }
        return null;
    }

    public static String downloadUrlForApp(AppType type) {
        switch (type) {
            case OA:
                return DOWNLOAD_OA;
        }
        return null;
    }

    /**
     * The launch always uses the OA package, whatever the type. getLaunchIntentForPackage returns
     * null when there is no launchable activity, so the whole method becomes a no-op and the
     * caller gets no error.
     */
    public static void openApp(AppType type) {
        Intent intentOA = getOpenAppIntent(PACKAGE_OA);

        if (intentOA != null) {
            // The cast assumes getAccount returns a TeacherAccountModel or null.
            TeacherAccountModel account =
                    (TeacherAccountModel) AccountManager.getInstance().getAccount();

            Bundle bundle = new Bundle();
            // The auth token is always attached. Staff number and name are attached only when an
            // account is signed in.
            bundle.putString("authtoken", AccountManager.getInstance().getAuthToken());
            if (account != null) {
                bundle.putString("number", account.staffNumber);
                bundle.putString("name", account.name);
            }
            intentOA.putExtras(bundle);
            // NEW_TASK starts the other app in a task of its own. CLEAR_TOP removes activities
            // above an existing instance of the target.
            intentOA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getInstance().getTopActivity().startActivity(intentOA);
        }
    }

    //检查是否安装了第三方应用
    private static boolean checkInstalled(String packageName) {
        // Flags 0 asks for no extra package data. A missing package throws NameNotFoundException,
        // which leaves packageInfo null and gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = Application.getApplication()
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //获取使用第三方应用的intent
    private static Intent getOpenAppIntent(String packageName) {
        return Application.getApplication()
                .getPackageManager()
                .getLaunchIntentForPackage(packageName);
    }

    private static final String TIPS_OA = "检测到您还未安装“移动办公”应用，请下载安装后再使用相关功能，“移动办公”需要在校内网络或VPN网络环境下下载和使用，" +
            "请先连接到校内网络或VPN后再进行下载安装操作，是否确认安装“移动办公”？";


}
