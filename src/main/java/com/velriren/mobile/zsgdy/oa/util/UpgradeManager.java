/*
 * Asks the server for the current app version, shows an upgrade dialog, and then either downloads
 * and installs an APK or opens a web link. checkUpgrade keeps the fetched VersionModel in a static
 * field. After a storage-permission prompt, onStoragePermissionChanged uses it to resume from the
 * same URL and then clears it. openUrl sends .apk URLs to FileDownloader, which writes to one
 * fixed file in the external cache, and on completion passes that path to installApkNew.
 * installApkNew checks the unknown-sources permission first; when it is missing, it sends the user
 * to the system setting, and a later onInstallPermissionChanged(true) installs from the same fixed
 * path.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.velriren.mobile.zsgdy.oa.business.Application;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.VersionModel;
import com.velriren.mobile.zsgdy.oa.uikit.DialogUtil;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class UpgradeManager {

    /**
     * The pending version kept between checkUpgrade and a storage-permission result; null means
     * there is nothing to resume. It is static and shared, so a newer check overwrites it.
     */
    private static VersionModel versionModel;

    public static void checkUpgrade(final Context context, final boolean showTips) {
        // Cleared before the request, so an earlier result cannot be resumed when this check fails
        // or returns no version.
        versionModel = null;
        DataServiceManager.getInstance().getCommonDataService().checkVersion(new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel response, ErrorModel error) {
                // When showTips is false, error and "already latest" messages are suppressed, and
                // only the upgrade dialog can appear.
                if (error != null) {
                    if (showTips) {
                        Tip.show(error.message);
                    }
                    return;
                }
                // Any payload that is not a VersionModel, including null, is treated as "no update
                // available".
                if (data instanceof VersionModel) {
                    VersionModel version = (VersionModel) data;
                    versionModel = version;

                    boolean needUpgrade = showUpgradeDialogIfNeed(context, version, showTips);

                    // The dialog helper returns false when content or url is empty, so such a
                    // version is reported as already latest.
                    if (!needUpgrade && showTips) {
                        Tip.show("已经是最新版本");
                    }
                } else {
                    if (showTips) {
                        Tip.show("已经是最新版本");
                    }
                }
            }
        });
    }

    /**
     * Acts on the storage-permission result: granted opens the stored URL, denied drops it. Either
     * way the field is cleared, so one result triggers at most one download.
     */
    public static void onStoragePermissionChanged(boolean granted) {
        if (versionModel == null) {
            return;
        }

        if (!granted) {
            versionModel = null;
            return;
        }

        openUrl(versionModel.url);
        versionModel = null;
    }

    /**
     * When granted, installs the file at the fixed download path. When denied, opens the system
     * screen where the user can allow installs from this app, addressed with a package: URI. That
     * screen is started for result with request code 240; if there is no top activity, the intent
     * goes through the application context instead.
     */
    public static void onInstallPermissionChanged(boolean granted) {
        if (granted) {

            installApkNew(getDownloadAPKPath());
        } else {
            Uri packageURI = Uri.parse("package:" + Application.getApplication().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                activity.startActivityForResult(intent, 240);
            } else {
                Application.getApplication().startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when a dialog was shown, which needs both content and url. showTips is not
     * read here.
     */
    private static boolean showUpgradeDialogIfNeed(Context context, final VersionModel versionModel, boolean showTips) {

        if (versionModel == null
                || TextUtils.isEmpty(versionModel.content)
                || TextUtils.isEmpty(versionModel.url)) {
            return false;
        }

        if (versionModel.force) {
            DialogUtil.showDialog("发现新版本", versionModel.content, null, "升级", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A which of 0 closes the dialog without upgrading; any other button value
                    // opens the URL.
                    if (which == 0) {
                        return;
                    }
                    openUrl(versionModel.url);
                    // An .apk downloads and installs through the app's own screens: keep them open.
                    if (!versionModel.url.endsWith(".apk")) {
                        // For a non-APK link, popAll is called on the activity stack after the
                        // link is opened.
                        ActivityStack.getInstance().popAll();
                    }
                }
            });
        } else {
            DialogUtil.showDialog("发现新版本", versionModel.content, "取消", "升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        return;
                    }
                    openUrl(versionModel.url);
                }
            });
        }

        return true;
    }

    /**
     * True once at least 24 hours (86,400,000 ms) have passed since the time saved by
     * updateDialogTime. For example, saved at 10:00 and checked at 09:00 the next day is 23 hours,
     * so it returns false.
     */
    private static boolean isTimeShowDialog() {
        long currentTime = System.currentTimeMillis();
        long upgradeTime = SPUtils.getInstance().getLong("upgrade_dialog_time");
        long count = currentTime - upgradeTime;
        if (count < 1000 * 60 * 60 * 24) {
            return false;
        }
        return true;
    }

    private static void updateDialogTime() {
        SPUtils.getInstance().put("upgrade_dialog_time", System.currentTimeMillis());
    }

    public static void openUrl(String url) {

        // A null or empty URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.endsWith(".apk")) {
            //直接下载

            if (!PermissionUtil.hasGrantedPermission(PermissionUtil.PERMISSION_CODE_PERMISSION_WRITE_STORAGE)) {
                return;
            }
            // Forcing a re-download replaces any moa.apk already at the fixed path instead of
            // reusing it.
            FileDownloader.getImpl()
                    .create(url)
                    .setPath(getDownloadAPKPath())
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                            // A total of 0 means the size is not yet known, so a "connecting"
                            // message is shown instead of progress.
                            if (totalBytes == 0) {
                                Loading.show("连接中", false);
                            }
                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                            // The percentage is rounded up. For example, 1,500 of 4,000 bytes is
                            // 37.5, shown as 38. An unknown total shows 0.
                            int p = totalBytes > 0 ? (int) Math.ceil(soFarBytes * 100.0 / totalBytes) : 0;
                            Loading.show("下载中...", p);
                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            Tip.show("下载完成");
                            Loading.hide();
                            // Installs from the path the task actually wrote, which is
                            // getDownloadAPKPath.
                            installApkNew(baseDownloadTask.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                            Loading.hide();
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            Tip.show("下载出错：" + throwable.getLocalizedMessage());
                            Loading.hide();
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {

                        }
                    })
                    .start();
        } else {
            // Anything that is not an APK is opened with ACTION_VIEW from the top activity.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
        }
    }

    /**
     * Every download goes to the same file name, so each new APK overwrites the previous one.
     */
    private static String getDownloadAPKPath() {
        return Application.getApplication().getExternalCacheDir().getAbsolutePath()
                + File.separator + "moa.apk";
    }

    /**
     * Android versions before 8.0 (API 26) have no per-app install permission, so they always
     * allow it.
     */
    private static boolean canInstallFromUnknownResource() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Application.getApplication().getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    protected static void installApkNew(String path) {
        // Without install permission, opens the settings screen through
        // onInstallPermissionChanged(false) and stops. A later call with true installs from the
        // fixed path.
        if (!canInstallFromUnknownResource()) {
            onInstallPermissionChanged(false);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri apkUri;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            apkUri = FileProvider.getUriForFile(Application.getApplication(), "com.velriren.mobile.zsgdy.oa.fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // A failure to start the installer is only logged.
        try {
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
