/*
 * Exercises RefreshRecyclerView in two settings: bare, in a plain activity with a callback that
 * binds section headers and string rows, and inside the app's notice list. The tests check how
 * pages merge into sections, how the error and empty views answer taps, and how a failed next page
 * keeps its rows and retries.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class RefreshRecyclerViewTest extends AppTestBase {
    /**
     * Counts onStartRefresh calls made through the callback, so a retry tap can be told from a tap
     * that does nothing.
     */
    private int refreshes;

    /**
     * The list is the whole content of an empty activity, so texts() and tap() can lay it out;
     * rows bind with item_search_history and headers, from section(), with header_normal.
     */
    private RefreshRecyclerView list() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshRecyclerView list = new RefreshRecyclerView(activity);
        activity.setContentView(list);
        list.setCallback(new IRefreshRecyclerViewCallback() {
            public void onStartRefresh(IRefreshRecyclerView view) {
                refreshes++;
            }

            public void onStartLoadMore(IRefreshRecyclerView view) {
            }

            public void onSelectData(IRefreshRecyclerView view, Object data) {
            }

            public int layoutIdForData(IRefreshRecyclerView view, Object data) {
                return R.layout.item_search_history;
            }

            public void onBindViewHolder(IRefreshRecyclerView view, BaseViewHolder holder, Object data) {
                holder.setText(R.id.text, (String) data);
            }

            public void onBindSectionHeader(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel section) {
                holder.setText(R.id.title, section.title);
            }

            public void onBindSectionFooter(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel section) {
            }
        });
        return list;
    }

    private static SectionModel section(String id, String... items) {
        SectionModel section = new SectionModel();
        section.id = section.title = id;
        section.headerLayoutId = R.layout.header_normal;
        // No items gives a null itemList, which is how section A's first page below arrives: a
        // header with no rows.
        section.itemList = items.length == 0 ? null : new ArrayList<>(Arrays.asList(items));
        return section;
    }

    @Test
    public void nextPageContinuesItsSectionOrStartsANewOne() {
        RefreshRecyclerView list = list();
        list.setAllData(Collections.singletonList(section("A")), true);
        // The second page starts with section A again, so a1 and a2 join the existing A header
        // instead of adding a second one, and B opens a new section; the expected item count is 3
        // for these five shown texts.
        list.appendData(Arrays.asList(section("A", "a1", "a2"), section("B", "b1")), false);
        assertEquals(Arrays.asList("A", "a1", "a2", "B", "b1"), texts(list));
        assertEquals(3, list.getItemCount());
        // Both pages with rows and a footer, while the load-more row is on: each row and the footer once.
        SectionModel first = section("C", "c1"), next = section("C", "c2");
        first.footerLayoutId = next.footerLayoutId = R.layout.footer_search_history;
        list.setLoadMoreEnable(true);
        list.setAllData(Collections.singletonList(first), true);
        list.appendData(Collections.singletonList(next), false);
        // With load-more on, the merged section C shows c1, c2 and its footer once each, and after
        // the page appended with false the load-more row reads 没有更多数据.
        assertEquals(Arrays.asList("C", "c1", "c2", "清除历史记录", "没有更多数据"), texts(list));
    }

    @Test
    public void errorViewRetriesUntilEmptyDataReplacesIt() {
        RefreshRecyclerView list = list();
        list.showError(new ErrorModel(1, "服务器错误"));
        // The error view shows the message and a retry line in one text; tapping it starts one
        // refresh.
        tap(list, "服务器错误\n点击屏幕重试");
        assertEquals(1, refreshes);
        list.setAllData(new ArrayList(), false);
        tap(list, "暂无数据");
        assertEquals(1, refreshes);
    }

    @Test
    public void failedPageKeepsRowsAndRetriesOnTap() {
        Activity home = login("T1001", "123456");
        tap(home.getWindow().getDecorView(), "学校通知");
        RefreshRecyclerView list = next().findViewById(R.id.listview);
        // The first page holds 20 notices; with the network cut, the next page fails, showing the
        // retry row and the 无网络连接 tip while the 20 titles stay; the retried page brings the titles
        // to 25.
        waitFor(() -> list.getItemCount() == 20);
        network(false);
        waitFor(() -> texts(list).contains("加载失败，点击重试"));
        assertEquals("无网络连接", lastTip());
        assertEquals(20, texts(list, R.id.title).size());
        network(true);
        tap(list, "加载失败，点击重试");
        waitFor(() -> texts(list, R.id.title).size() == 25);
    }
}
