/*
 * Binds StudentExamPlanActivity's navigationBar and listView fields to the views with the matching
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

public class StudentExamPlanActivity_ViewBinding implements Unbinder {
  private StudentExamPlanActivity target;

  @UiThread
  public StudentExamPlanActivity_ViewBinding(StudentExamPlanActivity target) {
    // With no source view given, the activity's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentExamPlanActivity_ViewBinding(StudentExamPlanActivity target, View source) {
    this.target = target;

    // Both views are required. The quoted field name identifies the field when lookup fails.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentExamPlanActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
  }
}
