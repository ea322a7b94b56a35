/*
 * Returns device, build and app identity values as strings, reading Build fields, package info and
 * app meta-data on demand; only the channel is cached.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.velriren.mobile.zsgdy.oa.business.Application;

public class DeviceUtil {

    private static String mChannel;

    public static String getChannel() {
        // A null meta-data result is not kept, so the lookup repeats on every call until it yields
        // a value.
        if (mChannel == null) {
            mChannel = Application.getAppMetaData("CHANNEL_NAME");
        }
        return mChannel;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE + "" ;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        // Null becomes "", so callers always get a string.
        if (brand == null) {
            brand = "";
        }

        return brand;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        return model;
    }


    public static String getUUID() {

        // The builder's check() runs before the static UUID is read, and this order holds on every
        // call.
        UUIDUtil.buildID(Application.getApplication()).check();
        return UUIDUtil.getUUID();
    }

    public static String getAppVersion() {
        PackageManager packageManager = Application.getApplication().getPackageManager();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(Application.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup fails; the exception is only printed.
        return versionName;
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String getPlatform() {
        return "Android";
    }

    /**
     * 获取schema信息
     */
    public static String getSchema() {
        return "RELEASE";
    }
}
