/*
 * Contract for a list view with refresh and load-more, an optional header and footer, a callback
 * for data and binding, and a scroll listener. setAllData and appendData both take a hasMore flag
 * alongside the list.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import android.view.View;

import com.velriren.mobile.zsgdy.oa.model.ErrorModel;

import java.util.List;

public interface IRefreshRecyclerView {

    void setScrollToTopEnable(boolean enable);
    void setScrollable(boolean scrollable);
    void setRefreshEnable(boolean enable);
    void setLoadMoreEnable(boolean enable);

    void setHeaderView(View headerView);
    void setFooterView(View footerView);

    void setCallback(IRefreshRecyclerViewCallback callback);
    void setScrollListener(IRefreshViewScrollListener listener);

    void startRefresh();
    void stopRefresh();

    void showError(ErrorModel error);

    /**
     * A raw List: elements are untyped, matching the Object data passed to the callbacks.
     */
    List getDataArray();

    void reloadData();
    void setAllData(List dataArray, boolean hasMore);
    void appendData(List dataArray, boolean hasMore);

    int getContentWidth();
    int getContentHeight();
    int getItemCount();
}
