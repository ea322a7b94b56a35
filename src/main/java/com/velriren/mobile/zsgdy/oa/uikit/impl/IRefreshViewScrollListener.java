/*
 * Receives drag start, drag end, scroll end and scroll change events, with each change carrying a
 * percent and a y offset.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

public interface IRefreshViewScrollListener {
    void onScrollDidDragging(IRefreshRecyclerView refreshRecyclerView);
    void onScrollEnd(IRefreshRecyclerView refreshRecyclerView);
    void onScrollChanged(IRefreshRecyclerView refreshRecyclerView, int percent, int y);
    void onScrollEndDragging(IRefreshRecyclerView refreshRecyclerView);
}
