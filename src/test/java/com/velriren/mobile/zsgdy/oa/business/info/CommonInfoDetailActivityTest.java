/*
 * Tests the notice detail screen: its error view and retry, then the title, publish line, HTML
 * body, attachment count and names; opening an attachment through a FileProvider ACTION_VIEW
 * intent and the tip when a download fails; and a tel: link that asks before starting the dialer.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonInfoDetailActivityTest extends AppTestBase {
    private static final String QUALITY = "关于开展2024年教学质量检查的通知";

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsNoticeAfterRetry() {
        Activity home = login("T1001", "123456");
        // Home's list must be loaded before the network goes off, so the tap can find the notice
        // and only the detail load fails.
        waitFor(() -> ((RefreshRecyclerView) home.findViewById(R.id.listview)).getItemCount() > 0);
        network(false);
        tap(home.findViewById(R.id.listview), QUALITY);
        Activity detail = next();
        View error = detail.findViewById(R.id.exception);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The title stays hidden while the error view shows.
        assertEquals(View.GONE, detail.findViewById(R.id.info_title).getVisibility());
        assertTrue(texts(error).contains("无网络连接\n点击屏幕重试"));

        network(true);
        error.performClick();
        waitFor(() -> text(detail, R.id.info_title).equals(QUALITY));
        assertEquals(View.GONE, error.getVisibility());
        // The expected time is formatted with the same pattern in the JVM's default zone, so the
        // check holds in any zone.
        assertEquals("发布时间:" + new SimpleDateFormat("yyyy/M/d HH:mm").format(1718586000000L) + "  浏览次数:12", text(detail, R.id.detail));
        assertTrue(shownHtml(detail).contains("现将开展2024年教学质量检查的有关事项通知如下"));
        // The count line names the first attachment and the total of three.
        assertEquals("附件:教学质量检查申请表.pdf等3个文件", text(detail, R.id.attachCount));
        assertEquals(Arrays.asList("教学质量检查申请表.pdf", "2024-2025学年校历.txt", "教学质量检查管理办法.pdf"),
                texts(detail.findViewById(R.id.listview), R.id.name));
    }

    @Test
    public void attachmentOpensInViewerOrTipsOnFailure() throws Exception {
        Activity detail = openNotice(QUALITY);
        tap(detail.findViewById(R.id.listview), "教学质量检查申请表.pdf");
        // The download runs asynchronously; peek waits without taking the intent, which get then
        // reads.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data is a content URI from the app's file provider rather than a file path.
        assertEquals("com.velriren.mobile.zsgdy.oa.fileprovider", view.getData().getAuthority());
        // The download is stored as form.pdf in the external cache, and its bytes begin with %PDF.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "form.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("%PDF"));

        // With the server stopped, the next attachment's download fails and shows the tip.
        server.stop();
        tap(detail.findViewById(R.id.listview), "2024-2025学年校历.txt");
        waitFor(() -> "文件下载失败，请稍后再试".equals(lastTip()));
    }

    @Test
    public void telLinkAsksThenOpensDialer() {
        Activity detail = openNotice("关于2024年秋季学期开学工作安排的通知");
        WebView web = detail.findViewById(R.id.content);
        String tel = link(detail, "tel:");
        // Returning true means the screen took the link; it asks first, and only the positive
        // button starts ACTION_DIAL with the number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认拨打电话？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());
    }
}
