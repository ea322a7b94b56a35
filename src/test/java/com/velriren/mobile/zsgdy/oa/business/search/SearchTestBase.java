package com.velriren.mobile.zsgdy.oa.business.search;

import android.app.Activity;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Search screens reached as the user reaches them: login, 取消 on 发现新版本, a tap on Home's grid; a tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public abstract class SearchTestBase extends AppTestBase {

    protected Activity screen;

    protected void open(String account, String password, String app) {
        Activity home = login(account, password);
        dismissUpgrade();
        tap(home.getWindow().getDecorView(), app);
        screen = next();
        settle();
    }

    /** Waits until 加载中 is gone and the answer is laid out. */
    protected void settle() {
        waitFor(() -> !Loading.showing());
        idle(100);
    }

    /** Opens the picker row with this title and chooses the item with this text. */
    protected void pick(String row, String item) {
        tap(screen.getWindow().getDecorView(), row);
        idle(100);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        idle(100);
    }

    protected void search() {
        screen.findViewById(R.id.search).performClick();
        settle();
    }

    /** Every text shown on the screen, in layout order, joined by "|". */
    protected String shown() {
        return String.join("|", texts(screen)) + "|";
    }

    protected void assertShows(String... texts) {
        String shown = shown();
        for (String text : texts) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }
}
