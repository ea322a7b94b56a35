/*
 * Supplies loading and row rendering to an IRefreshRecyclerView. It is asked to refresh or load
 * more, picks a layout id for each item, binds rows and section headers and footers, and receives
 * selections. Every method gets the calling view, so one callback can serve several views.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;

public interface IRefreshRecyclerViewCallback {
    void onStartRefresh(IRefreshRecyclerView refreshRecyclerView);
    void onStartLoadMore(IRefreshRecyclerView refreshRecyclerView);
    void onSelectData(IRefreshRecyclerView refreshRecyclerView, Object data);

    int layoutIdForData(IRefreshRecyclerView refreshRecyclerView, Object data);
    void onBindViewHolder(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder viewHolder, Object data);

    void onBindSectionHeader(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder viewHolder, SectionModel sectionModel);
    void onBindSectionFooter(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder viewHolder, SectionModel sectionModel);
}
