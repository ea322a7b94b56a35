/*
 * Has the same shape as IRefreshRecyclerViewCallback but is typed to ISearchView, and refresh and
 * load-more also receive the keyword. It does not extend that interface, so one object serves both
 * only by implementing both.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;

public interface ISearchViewCallback {
    void onStartRefresh(ISearchView searchView, String keyword);
    void onStartLoadMore(ISearchView searchView, String keyword);
    void onSelectData(ISearchView searchView, Object data);

    int layoutIdForData(ISearchView searchView, Object data);
    void onBindViewHolder(ISearchView searchView, BaseViewHolder viewHolder, Object data);

    void onBindSectionHeader(ISearchView searchView, BaseViewHolder viewHolder, SectionModel sectionModel);
    void onBindSectionFooter(ISearchView searchView, BaseViewHolder viewHolder, SectionModel sectionModel);
}
