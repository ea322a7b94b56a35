/*
 * Tests the category notice lists opened from Home's grid and the search panel over them. A list
 * pages until its 没有更多数据 footer, shows a back-to-top button after scrolling and retries from its
 * error view after network loss. Search shows matches for the text entered, keeps each user's ten
 * most recent keywords newest first, and drops an answer that arrives after the text has changed;
 * that last test holds answers in a PausedExecutorService to control when each one is delivered.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.api.APIUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommonInfoActivityTest extends AppTestBase {
    /**
     * The four notices matching 安全, in the order the result list shows them.
     */
    private static final List<String> SAFETY = Arrays.asList("关于开展消防安全演练的通知", "关于开展实验室安全检查的通知",
            "关于开展防溺水安全教育的通知", "关于校园用电安全的通知");

    /**
     * Checking that the screen title equals the tile text ties each tile to its own list.
     */
    private Activity open(Activity home, String category) {
        tap(home.getWindow().getDecorView(), category);
        Activity info = next();
        assertEquals(category, title(info));
        return info;
    }

    /**
     * Logs in, opens 学校通知 and taps 搜索, returning the search panel.
     */
    private View openSearch(String account, String password) {
        Activity info = open(login(account, password), "学校通知");
        tap(info.getWindow().getDecorView(), "搜索");
        return info.findViewById(R.id.searchview);
    }

    /**
     * Enter is what adds a keyword to history; setText alone also searches, yet as the later
     * history checks show it adds nothing.
     */
    private static void enter(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void infoListsShowTheirCategoryPagedWithBackToTop() {
        Activity home = login("T1001", "123456");
        Activity info = open(home, "学校通知");
        RefreshRecyclerView list = info.findViewById(R.id.listview);
        // The first page holds 20 notices.
        waitFor(() -> list.getItemCount() == 20);
        waitFor(() -> texts(list).contains("没有更多数据"));
        List<String> titles = texts(list, R.id.title);
        // 25 distinct notices after paging ends, with no header here: index 0 is the first notice
        // and 24 the last.
        assertEquals(25, new HashSet<>(titles).size());
        assertEquals("关于2024年秋季学期开学工作安排的通知", titles.get(0));
        assertEquals("关于校园用电安全的通知", titles.get(24));

        View top = list.findViewById(R.id.scroll_top);
        ((RecyclerView) list.findViewById(R.id.refresh_list)).scrollBy(0, 1000);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idle(50);
        assertEquals(View.GONE, top.getVisibility());

        // Each row holds a tile name followed by the titles its list must show, all on one page.
        String[][] others = {{"部门通知", "关于教务系统停机维护的通知", "关于提交期末考试试卷的通知", "关于实验课程调整的通知"},
                {"最新消息", "我校在全国医学技能大赛中获一等奖", "图书馆新增电子资源试用"}, {"党发文件", "关于开展主题教育的实施方案", "关于发展党员工作的通知"},
                {"政发文件", "关于印发学校考试管理办法的通知", "关于调整校内机构设置的通知"}, {"信息公开", "2024年学校财务预算公开", "2024年招生计划公示"}};
        for (String[] category : others) {
            RefreshRecyclerView other = open(home, category[0]).findViewById(R.id.listview);
            waitFor(() -> other.getItemCount() > 0);
            assertEquals(Arrays.asList(category).subList(1, category.length), texts(other, R.id.title));
        }
    }

    @Test
    public void failedListShowsErrorAndRetries() {
        Activity home = login("T1001", "123456");
        // The network is cut before the list opens, so its first load fails into the error view; a
        // tap on that text after the network returns reloads page one.
        network(false);
        RefreshRecyclerView list = open(home, "学校通知").findViewById(R.id.listview);
        waitFor(() -> find(list, "无网络连接\n点击屏幕重试") != null);
        network(true);
        tap(list, "无网络连接\n点击屏幕重试");
        waitFor(() -> list.getItemCount() == 20);
        assertEquals("关于2024年秋季学期开学工作安排的通知", texts(list, R.id.title).get(0));
    }

    @Test
    public void searchShowsMatchesAndKeepsHistory() {
        View search = openSearch("T1001", "123456");
        assertEquals(View.VISIBLE, search.getVisibility());
        EditText box = search.findViewById(R.id.edittext);
        RefreshRecyclerView result = search.findViewById(R.id.result), history = search.findViewById(R.id.history);
        // Both keywords are entered, yet only the last search's four results are shown.
        enter(box, "教学");
        enter(box, "安全");
        waitFor(() -> result.getItemCount() == 4);
        assertEquals(SAFETY, texts(result, R.id.title));

        // Emptying the box shows the history, newest first.
        box.setText("");
        assertEquals(Arrays.asList("安全", "教学"), texts(history, R.id.text));
        // Tapping a history item fills the box with it and searches, giving two matches.
        tap(history, "教学");
        assertEquals("教学", box.getText().toString());
        waitFor(() -> result.getItemCount() == 2);
        assertEquals(Arrays.asList("关于开展2024年教学质量检查的通知", "关于举办青年教师教学竞赛的通知"), texts(result, R.id.title));

        box.setText("没有这样的通知");
        // No match shows zero items and the 暂无数据 text.
        waitFor(() -> result.getItemCount() == 0);
        assertTrue(texts(result).contains("暂无数据"));

        box.setText("");
        // Searching 教学 from history moved it to the front.
        assertEquals(Arrays.asList("教学", "安全"), texts(history, R.id.text));
        tap(history, "清除历史记录");
        assertEquals(View.GONE, history.getVisibility());
        tap(search, "取消");
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void historyKeepsTenMostRecentPerUser() {
        View search = openSearch("T1001", "123456");
        EditText box = search.findViewById(R.id.edittext);
        // Eleven keywords k0 to k10; only the ten newest are kept, so k0 drops out.
        for (int i = 0; i <= 10; i++) enter(box, "k" + i);
        box.setText("");
        List<String> recent = Arrays.asList("k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1");
        RefreshRecyclerView history = search.findViewById(R.id.history);
        assertEquals(recent, texts(history, R.id.text));

        // T1002 starts with no history, so the panel hides it, while T1001's list comes back
        // unchanged after switching back.
        AccountManager.getInstance().clear();
        search = openSearch("T1002", "abc123");
        assertEquals(View.GONE, search.findViewById(R.id.history).getVisibility());
        AccountManager.getInstance().clear();
        assertEquals(recent, texts(openSearch("T1001", "123456").findViewById(R.id.history), R.id.text));
    }

    @Test
    public void staleSearchResultsAreDropped() throws Exception {
        View search = openSearch("T1001", "123456");
        EditText box = search.findViewById(R.id.edittext);
        RefreshRecyclerView result = search.findViewById(R.id.result);
        // Reflection reads APIUtil's apiRetrofit to reach OkHttp's dispatcher, so the test can
        // tell when no call is still on the network.
        Field retrofit = APIUtil.class.getDeclaredField("apiRetrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(APIUtil.getInstance())).callFactory()).dispatcher();
        PausedExecutorService answers = new PausedExecutorService(); // holds each answer until run
        // Async answers now queue in the paused executor and run only when the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(answers);
        // Drains calls and answers left from opening the screen, so only the two searches below
        // are in play.
        waitFor(() -> calls.runningCallsCount() == 0 && answers.runAll() == 0);
        box.setText("安全");
        // Once no call is running, the answer for 安全 sits undelivered in the executor.
        waitFor(() -> calls.runningCallsCount() == 0);
        box.setText("教学");
        // Delivering the 安全 answer after the text became 教学 must leave the result empty.
        answers.runNext(); // the answer for 安全 arrives after the text has changed
        idle(0);
        assertEquals(Collections.emptyList(), texts(result, R.id.title));
        // runAll in the condition delivers the rest on every poll; the >= 0 test is always true,
        // so only the count of two decides.
        waitFor(() -> answers.runAll() >= 0 && result.getItemCount() == 2);
    }
}
