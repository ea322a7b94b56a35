/*
 * Binds StudentReportActivity's navigationBar and listView fields to the views with the matching
 * ids, and sets them back to null on unbind.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

public class StudentReportActivity_ViewBinding implements Unbinder {
  private StudentReportActivity target;

  @UiThread
  public StudentReportActivity_ViewBinding(StudentReportActivity target) {
    // Without a source view, lookup runs against the decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentReportActivity_ViewBinding(StudentReportActivity target, View source) {
    this.target = target;

    // Both views are required. The quoted name identifies the field when lookup fails.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentReportActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
  }
}
