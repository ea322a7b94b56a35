/*
 * Drives a logged-in teacher's account screen against the campus server replacement. openAccount
 * logs in, dismisses the upgrade dialog and taps the right-hand button on Home; logoutDialog taps
 * 注销账号 and checks the confirmation text. The tests check the listed fields, the reload on refresh,
 * and what each answer to the logout dialog does.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountActivityTest extends AppTestBase {

    private Activity openAccount() {
        Activity home = login("T1001", "123456");
        dismissUpgrade();
        home.findViewById(R.id.right_image_button).performClick();
        return next();
    }

    private MaterialDialog logoutDialog(Activity account) {
        tap(account, "注销账号");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认注销账号？", dialog.getContentView().getText().toString());
        return dialog;
    }

    @Test
    public void teacherSeesAccountAndRefreshReloadsIt() {
        Activity home = login("T1001", "123456");
        ((TeacherAccountModel) AccountManager.getInstance().getAccount()).name = "旧名";
        // The name was changed in memory before the screen opened, so the list first shows 旧名 and
        // only the refresh brings back the server's 张伟.
        home.findViewById(R.id.right_image_button).performClick();
        Activity account = next();
        // texts collects visible texts in view-tree order with every row laid out, so the bar
        // title comes first and index 2 is the name value.
        assertEquals(Arrays.asList("我", "姓名", "旧名", "职工号", "T1001", "性别", "男", "部门", "基础医学院",
                "技术职称", "副教授", "具体专业", "人体解剖学", "学位", "博士", "注销账号"), texts(account));
        ((RefreshRecyclerView) account.findViewById(R.id.listview)).onRefresh();
        // Polled, because the refreshed account reaches the main thread only after the network
        // answer.
        waitFor(() -> texts(account).get(2).equals("张伟"));
    }

    @Test
    public void logoutClearsAccountAndShowsLogin() {
        Activity account = openAccount();
        // Confirming clears both the token and the account, finishes the screen and starts login.
        logoutDialog(account).getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(AccountManager.getInstance().getAuthToken());
        assertNull(AccountManager.getInstance().getAccount());
        assertTrue(account.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void cancelledLogoutKeepsAccount() {
        Activity account = openAccount();
        // Cancelling leaves the token and the screen as they were and starts no new activity.
        logoutDialog(account).getActionButton(DialogAction.NEGATIVE).performClick();
        assertNotNull(AccountManager.getInstance().getAuthToken());
        assertFalse(account.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
