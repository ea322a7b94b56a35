/*
 * Custom Android application class that stores itself in a static field when created, then sets up
 * shared libraries and registers a broadcast receiver. getApplication hands that instance to
 * static helpers such as getAppMetaData, so they only work after onCreate has run. A metadata
 * lookup returns null for an empty key, for missing metadata, or when any exception is caught.
 */
package com.velriren.mobile.zsgdy.oa.business;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.velriren.mobile.zsgdy.oa.receiver.PermissionChangedReceiver;
import com.velriren.mobile.zsgdy.oa.util.UUIDUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class Application extends android.app.Application {
    /**
     * Set once in onCreate and null until the platform creates the application.
     */
    private static Application instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setupManagers();
    }

    public static Application getApplication() {
        return instance;
    }

    public static String getAppMetaData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = getApplication().getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is required, otherwise ApplicationInfo.metaData is not filled in
                // and every lookup returns null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    private void setupManagers() {
        // Runs before the library setup below, so the ID check happens first on every launch.
        UUIDUtil.buildID(this).check();
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        FileDownloader.setup(this);
        IntentFilter filter = new IntentFilter();
        // Both custom actions go to one receiver instance, which this class registers and never
        // unregisters.
        filter.addAction("com.velriren.mobile.zsgdy.oa.permisson.changed.storage");
        filter.addAction("com.velriren.mobile.zsgdy.oa.permisson.changed.install");
        registerReceiver(new PermissionChangedReceiver(), filter);
    }
}
