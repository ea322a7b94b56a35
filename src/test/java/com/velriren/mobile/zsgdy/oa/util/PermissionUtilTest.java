/*
 * Feeds the launcher screen a storage permission result for request code 10003, once denied and
 * once with an empty results array, and checks each time for the 请在设置中允许 tip and a storage
 * broadcast with granted false.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velriren.mobile.zsgdy.oa.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PermissionUtilTest extends AppTestBase {

    @Test
    public void refusedOrInterruptedRequestTipsAndBroadcastsRefusal() {
        Activity screen = launch();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // An empty results array counts as a refusal too; the broadcasts are cleared after each
        // round so the last intent belongs to that round.
        for (int[] results : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            screen.onRequestPermissionsResult(10003, storage, results);
            assertEquals("请在设置中允许\"示例OA\"访问外部存储", lastTip());
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals("com.velriren.mobile.zsgdy.oa.permisson.changed.storage", last.getAction());
            assertFalse(last.getBooleanExtra("granted", true));
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        }
    }
}
