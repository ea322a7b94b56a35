/*
 * Adds no members, so a search view offers exactly the IRefreshRecyclerView methods.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

public interface ISearchView extends IRefreshRecyclerView {
}
