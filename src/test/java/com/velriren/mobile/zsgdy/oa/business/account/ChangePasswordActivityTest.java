/*
 * Drives the password-change screen the way a user reaches it: a teacher logs in, taps 修改密码 on
 * Home's grid, fills the three TitleTextFields and presses commit. The tests cover a change proven
 * by logging in again with the new password, the three form checks that must not start loading,
 * the server's message for a wrong old password, and the back button's two modes: shown and
 * leaving when opened from the grid, hidden and ignored when an expired password forces the change
 * right after login.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.business.home.HomeActivity;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends AppTestBase {

    /**
     * Logs in as T1001 and returns the screen opened by the 修改密码 tile, so these tests start from
     * the closable variant of the screen.
     */
    private Activity openFromGrid() {
        tap(login("T1001", "123456"), "修改密码");
        return next();
    }

    private void commit(Activity screen, String old, String password, String verify) {
        ((TitleTextField) screen.findViewById(R.id.old_password)).setText(old);
        ((TitleTextField) screen.findViewById(R.id.new_password)).setText(password);
        ((TitleTextField) screen.findViewById(R.id.verify_password)).setText(verify);
        // The idle(0) after the click lets whatever the click posted run, so a form tip is already
        // in place when callers read lastTip.
        screen.findViewById(R.id.commit).performClick();
        idle(0);
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        Activity screen = openFromGrid();
        commit(screen, "123456", "n3w", "n3w");
        waitFor(() -> "操作成功".equals(lastTip()));
        assertTrue(screen.isFinishing());
        // Dropping the kept account makes the login below start from nothing, so reaching Home
        // proves the server now accepts n3w.
        AccountManager.getInstance().clear();
        assertTrue(login("T1001", "n3w") instanceof HomeActivity);
    }

    @Test
    public void formTipsSendNothing() {
        Activity screen = openFromGrid();
        // Each commit fails a different check: empty old password, empty new password (verify also
        // empty so only that check can fire), then n3w against n3v.
        commit(screen, "", "n3w", "n3w");
        assertEquals("请输入原密码", lastTip());
        commit(screen, "123456", "", "");
        assertEquals("请输入新密码", lastTip());
        commit(screen, "123456", "n3w", "n3v");
        assertEquals("两次密码不一致", lastTip());
        // None of the three failures shows the loading dialog.
        assertFalse(Loading.showing());
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() {
        Activity screen = openFromGrid();
        commit(screen, "bad", "n3w", "n3w");
        waitFor(() -> "原密码错误".equals(lastTip()));
        // A refused change keeps the screen open so the old password can be typed again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backLeavesWhenCloseable() {
        Activity screen = openFromGrid();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back).getVisibility());
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expiredPasswordForcesTheChange() {
        login("T1002", "abc123");
        // The version answer may come before or after the alert: take 取消 on it first.
        dismissUpgrade();
        waitFor(() -> shownDialog("提醒") != null);
        MaterialDialog alert = shownDialog("提醒");
        assertEquals("您的密码已过期，请修改密码", alert.getContentView().getText().toString());
        // Without a negative button and without cancel, the positive button is the only way past
        // the alert.
        assertEquals(View.GONE, alert.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertFalse(shadowOf(alert).isCancelable());
        alert.getActionButton(DialogAction.POSITIVE).performClick();
        Activity screen = next();
        // In the forced variant the back button is hidden and a hardware back does not finish the
        // screen.
        assertEquals(View.GONE, screen.findViewById(R.id.back).getVisibility());
        pressBack(screen);
        assertFalse(screen.isFinishing());
    }
}
