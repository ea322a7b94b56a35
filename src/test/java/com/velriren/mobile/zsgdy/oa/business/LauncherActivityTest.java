/*
 * Checks which screen follows the launcher: login when no token is stored, and Home after an
 * earlier login has stored one.
 */
package com.velriren.mobile.zsgdy.oa.business;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.business.account.LoginActivity;
import com.velriren.mobile.zsgdy.oa.business.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherActivityTest extends AppTestBase {

    @Test
    public void withoutTokenLoginFollowsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof LauncherActivity);
        // The splash hides the status bar through the fullscreen window flag.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Nothing has started at 450 ms, yet login has started by 550 ms, so the splash delay
        // falls between the two.
        idle(450);
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(100);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void storedTokenOpensHome() {
        login("T1001", "123456");
        // restart forgets the account singleton and the caches as a new process would, so Home can
        // only come from what the earlier login kept in storage.
        restart();
        assertTrue(launch() instanceof HomeActivity);
    }
}
