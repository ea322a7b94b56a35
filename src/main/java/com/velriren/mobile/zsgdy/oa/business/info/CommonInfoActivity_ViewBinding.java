/*
 * Binds CommonInfoActivity's navigation bar, list and search view fields to views found by id
 * under a root view, and nulls them again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so the content layout must already be set. Each lookup
 * is required: a missing view throws instead of leaving the field null.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.SearchView;

public class CommonInfoActivity_ViewBinding implements Unbinder {
  private CommonInfoActivity target;

  @UiThread
  public CommonInfoActivity_ViewBinding(CommonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonInfoActivity_ViewBinding(CommonInfoActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonInfoActivity target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
    target.searchView = null;
  }
}
