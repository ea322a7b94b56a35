/*
 * Checks the login screen: correct teacher credentials reach HomeActivity with the account's name
 * held by AccountManager, while a wrong password shows the server's message and stores no auth
 * token.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.app.Activity;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.business.home.HomeActivity;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void teacherLogsInAndReachesHome() {
        assertTrue(login("T1001", "123456") instanceof HomeActivity);
        assertEquals("张伟", ((TeacherAccountModel) AccountManager.getInstance().getAccount()).name);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // The form is filled by hand instead of through login(), so the failing path can be
        // observed without expecting Home.
        Activity login = launch();
        ((TitleTextField) login.findViewById(R.id.account)).setText("T1001");
        ((TitleTextField) login.findViewById(R.id.password)).setText("bad");
        login.findViewById(R.id.commit).performClick();
        // Waiting for any tip and then comparing makes a wrong message fail with both texts shown
        // rather than as a timeout.
        waitFor(() -> lastTip() != null);
        assertEquals("用户名或密码错误", lastTip());
        assertNull(AccountManager.getInstance().getAuthToken());
    }
}
