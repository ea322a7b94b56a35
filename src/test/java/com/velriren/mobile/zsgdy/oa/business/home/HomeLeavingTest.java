/*
 * Covers leaving screens: the first hardware back on Home only shows the exit tip, the title bar's
 * back on a pushed screen finishes just that screen and leaves Home on top of ActivityStack, and
 * cancelling the loading dialog during login finishes the login screen.
 */
package com.velriren.mobile.zsgdy.oa.business.home;

import android.app.Activity;
import android.view.View;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.business.account.LoginActivity;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HomeLeavingTest extends AppTestBase {

    @Test
    public void firstBackOnHomeOnlyWarns() {
        Activity home = login("T1001", "123456");
        pressBack(home);
        assertEquals("再点一次退出掌上广东医", lastTip());
        assertFalse(home.isFinishing());
    }

    @Test
    public void navigationBackPopsOneScreen() {
        Activity home = login("T1001", "123456");
        // Home itself has no back button in its title bar.
        assertEquals(View.GONE, home.findViewById(R.id.back).getVisibility());
        // The right image button pushes the account screen on top of Home.
        home.findViewById(R.id.right_image_button).performClick();
        Activity account = next();
        account.findViewById(R.id.back).performClick();
        assertTrue(account.isFinishing());
        assertFalse(home.isFinishing());
        assertSame(home, ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void cancellingLoadingPopsTheTopScreen() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        ((TitleTextField) login.findViewById(R.id.account)).setText("T1001");
        ((TitleTextField) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.commit).performClick();
        // The latest dialog here is the loading shown by commit; cancelling it is what finishes
        // the login screen.
        ShadowDialog.getLatestDialog().cancel();
        // idle(0) lets the cancel's follow-up run before the finishing check.
        idle(0);
        assertTrue(login.isFinishing());
        // The login still runs: let its answers land here, not in the next test.
        waitFor(() -> AccountManager.getInstance().getAccount() != null);
    }
}
