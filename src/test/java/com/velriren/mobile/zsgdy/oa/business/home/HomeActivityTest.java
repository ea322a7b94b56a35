/*
 * Exercises Home for both account kinds. For a teacher it checks the app grid, the ad banner and
 * the notice list, whose first page, full paging and refresh back to page one are counted; for a
 * student it checks the grid plus a personal info block, a banner that appears only after refresh,
 * and a replaced cached account. Two tests cover the 移动办公 tile: with the package OA missing it
 * offers a download dialog whose negative button starts nothing, and with the package and its
 * launcher entry registered it starts that app with the account's token, number and name.
 */
package com.velriren.mobile.zsgdy.oa.business.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {
    private static final String OA = "com.velriren.mobile.heeroa.gzykdx";

    /** Waits for the first ad image; Picasso batches its results on a delay of the (paused) clock. */
    private void waitForAdImage(Activity home) {
        texts(home.findViewById(R.id.listview));
        // The banner's first child is the ViewPager, and its first child is the page holding the
        // first ad image.
        ImageView image = (ImageView) ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
        waitFor(() -> {
            // Advancing the clock by 20 ms on every poll lets Picasso's delayed batch be
            // delivered; without it the drawable would stay null and the wait would time out.
            idle(20);
            return image.getDrawable() != null;
        });
    }

    @Test
    public void teacherHomeShowsAppsAdsAndPagedNotices() {
        Activity home = login("T1001", "123456");
        RefreshRecyclerView list = home.findViewById(R.id.listview);
        // Waiting for the first items makes sure Home's answer has landed before anything on
        // screen is read.
        waitFor(() -> list.getItemCount() > 0);
        assertEquals("掌上广东医", title(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.right_image_button).getVisibility());
        // Eleven tiles for a teacher, read in layout order from the views with id text.
        assertEquals(Arrays.asList("移动办公", "成绩查询", "教师课表", "授课安排", "学校通知", "部门通知", "最新消息", "党发文件",
                "政发文件", "信息公开", "修改密码"), texts(list, R.id.text));
        List<String> titles = texts(list, R.id.title);
        // 21 titles: the 学校通知 header plus the first 20 notices, header first as the subList check
        // shows.
        assertEquals(21, titles.size());
        assertEquals(Arrays.asList("学校通知", "关于2024年秋季学期开学工作安排的通知"), titles.subList(0, 2));
        float sp = home.getResources().getDisplayMetrics().scaledDensity;
        // TextView sizes are in pixels, so the 18 sp and 15 sp sizes are multiplied by
        // scaledDensity; the first notice is drawn larger than a later one.
        assertEquals(18 * sp, textSize(list, "关于2024年秋季学期开学工作安排的通知"), 0.1);
        assertEquals(15 * sp, textSize(list, "关于组织教职工体检的通知"), 0.1);
        ViewPager ads = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> ads.getAdapter() != null);
        assertEquals(2, ads.getAdapter().getCount());
        waitForAdImage(home);

        // The 没有更多数据 footer appears only once paging has reached the end.
        waitFor(() -> texts(list).contains("没有更多数据"));
        titles = texts(list, R.id.title);
        // 26 distinct titles, header plus 25 notices; counting a set also catches a page appended
        // twice.
        assertEquals(26, new HashSet<>(titles).size());
        assertEquals("关于校园用电安全的通知", titles.get(25));

        // A refresh goes back to page one: 20 items and again 21 titles.
        list.onRefresh();
        waitFor(() -> list.getItemCount() == 20);
        assertEquals(21, texts(list, R.id.title).size());
    }

    @Test
    public void studentHomeShowsInfoAndRefreshes() {
        Activity home = login("2021010101", "654321");
        RefreshRecyclerView list = home.findViewById(R.id.listview);
        // A student sees four query tiles and 修改密码, then label and value pairs from the account,
        // ending with 注销账号.
        assertEquals(Arrays.asList("成绩单", "个人课表", "考试安排", "选课查询", "修改密码", "学生信息", "学号", "2021010101", "姓名", "王小明",
                "学院", "基础医学院", "年级", "2021", "班级", "临床医学1班", "专业", "临床医学", "学籍状态", "在读", "注销账号"), texts(list));
        assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility());
        // The later check compares by identity, so it passes only once refresh stores a different
        // account object.
        AccountModel cached = AccountManager.getInstance().getAccount();

        list.onRefresh();
        waitFor(() -> home.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        waitForAdImage(home);
        waitFor(() -> AccountManager.getInstance().getAccount() != cached);
        assertTrue(texts(list).contains("王小明"));
    }

    @Test
    public void oaAppNotInstalledOffersDownloadOnConfirmOnly() {
        Activity home = login("T1001", "123456");
        // The upgrade dialog is dismissed first so that getLatestDialog below returns the 提示
        // dialog.
        dismissUpgrade();
        Application app = RuntimeEnvironment.getApplication();
        tap(home.getWindow().getDecorView(), "移动办公");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", dialog.getTitleView().getText().toString());
        assertTrue(dialog.getContentView().getText().toString().startsWith("检测到您还未安装“移动办公”应用"));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second tap shows the dialog again; its positive button opens the download address with
        // ACTION_VIEW.
        tap(home.getWindow().getDecorView(), "移动办公");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://moa.school.example/oa/m2/app.jsp", intent.getDataString());
    }

    @Test
    public void installedOaAppStartsWithAccount() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = OA;
        // Both a PackageInfo and a launcher ResolveInfo are registered, so the package is seen as
        // installed and has a launcher activity to start.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = OA;
        main.activityInfo.name = OA + ".MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(OA), main);
        Activity home = login("T1001", "123456");
        tap(home.getWindow().getDecorView(), "移动办公");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OA, intent.getComponent().getPackageName());
        // The extras carry the token held by AccountManager and the teacher's number and name.
        assertEquals(AccountManager.getInstance().getAuthToken(), intent.getStringExtra("authtoken"));
        assertEquals("T1001", intent.getStringExtra("number"));
        assertEquals("张伟", intent.getStringExtra("name"));
    }
}
