/*
 * Checks that AccountManager keeps its token and account beyond the singleton. restart() drops the
 * instance and the cache instances, so values read after it must come from what was stored, and an
 * empty token must clear the stored one.
 */
package com.velriren.mobile.zsgdy.oa.util;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AccountManagerTest extends AppTestBase {

    @Test
    public void tokenAndAccountOutliveTheInstance() {
        TeacherAccountModel teacher = new TeacherAccountModel();
        teacher.name = "张伟";
        AccountManager.getInstance().setAuthToken("t1");
        AccountManager.getInstance().setAccount(teacher);
        restart();
        assertEquals("t1", AccountManager.getInstance().getAuthToken());
        assertEquals("张伟", ((TeacherAccountModel) AccountManager.getInstance().getAccount()).name);
    }

    @Test
    public void emptyTokenRemovesTheStoredOne() {
        AccountManager.getInstance().setAuthToken("t1");
        // The empty string is not kept as a token: after restart() the read gives null, not "t1"
        // or "".
        AccountManager.getInstance().setAuthToken("");
        restart();
        assertNull(AccountManager.getInstance().getAuthToken());
    }
}
