/*
 * Drives UpgradeManager from the version dialog that the launcher shows. Accepting downloads the
 * apk through FileDownloader from the campus server replacement, then starts the installer, going
 * through the unknown-sources settings screen first when installs are not yet allowed. A forced
 * version hides 取消, cancelling starts nothing, and a page URL opens as a view intent. The download
 * tests bind FileDownloader's service by hand before tapping the dialog.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.velriren.mobile.zsgdy.oa.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeManagerTest extends AppTestBase {

    /** The dialog of the version check that the launcher starts 1 s after it resumes. */
    private MaterialDialog versionDialog() {
        // idle(500) runs the looper clock first; waitFor then keeps idling in real time until the
        // network answer has shown a dialog.
        launch();
        idle(500);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", dialog.getTitleView().getText().toString());
        assertEquals("1. 新增考试安排查询\n2. 修复已知问题", dialog.getContentView().getText().toString());
        return dialog;
    }

    /**
     * Robolectric runs no service by itself: FileDownloader's bindService gets the service's own binder.
     * The service would run in its own process; here its handler takes over the one static message flow,
     * so the app's side gets the flow back once a test before has set it.
     */
    private static void bindDownloadService(Application app) {
        // The app's receiver is read before the service is created, because creating the service
        // puts its own receiver on the shared flow.
        MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
        MessageSnapshotFlow.MessageReceiver appSide = ReflectionHelpers.getField(flow, "receiver");
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // Null when no test before has set a receiver; the service's receiver then stays in place.
        if (appSide != null) {
            flow.setReceiver(appSide);
        }
    }

    /** The installer's intent for the downloaded apk, through the FileProvider. */
    private static void assertInstallIntent(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a FileProvider content URI rather than a file path, and the read grant lets
        // the installer open it.
        assertEquals("content://com.velriren.mobile.zsgdy.oa.fileprovider/downloads/moa.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void upgradeDownloadsTheApkAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindDownloadService(app);
        // Robolectric keeps this flag from a test before.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        versionDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Activity top = ActivityStack.getInstance().getTopActivity();
        // Accepting first asks for storage with request code 10003; the grant and its result are
        // delivered by hand.
        assertEquals(10003, shadowOf(top).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        top.onRequestPermissionsResult(10003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // FileDownloader hands its messages to the main looper with a delay: let the clock run.
        waitFor(() -> {
            idle(20);
            return "下载完成".equals(lastTip());
        });
        // Both progress dialogs, 连接中 and 下载中..., must have been shown along the way.
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.add(((MaterialDialog) dialog).getContentView().getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("连接中") && shown.contains("下载中..."));
        // The saved file must match the served apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/moa.apk")),
                Files.readAllBytes(new File(app.getExternalCacheDir(), "moa.apk").toPath()));
        // Installs from unknown sources are not allowed yet: the settings screen asks first.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed, RESULT_OK from the settings screen leads to the install
        // intent after the posted work runs.
        shadowOf(top).receiveResult(settings, Activity.RESULT_OK, null);
        idle(0);
        assertInstallIntent(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpgradeKeepsTheScreensForTheApkDownload() {
        ((JsonObject) ReflectionHelpers.getField(server, "data")).getAsJsonObject("version").addProperty("forceUpdate", true);
        Application app = RuntimeEnvironment.getApplication();
        bindDownloadService(app);
        // Permission and install rights are granted up front, so the tap leads straight to the
        // download and the install intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MaterialDialog dialog = versionDialog();
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> {
            idle(20);
            return "下载完成".equals(lastTip());
        });
        assertInstallIntent(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelStartsNothing() {
        MaterialDialog dialog = versionDialog();
        assertEquals("取消", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // Cancelling neither asks for storage permission nor starts any screen.
        assertNull(shadowOf(ActivityStack.getInstance().getTopActivity()).getLastRequestedPermission());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void otherUrlsOpenInTheBrowser() {
        launch();
        // A page URL opens as an ACTION_VIEW intent carrying the same URI; launch() runs first.
        UpgradeManager.openUrl("http://oa-server.example:8000/files/page.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://oa-server.example:8000/files/page.html"), intent.getData());
    }
}
