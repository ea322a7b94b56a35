/*
 * Binds TeacherPlanActivity's navigationBar and listView fields to views found by id, and sets
 * them back to null on unbind.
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

public class TeacherPlanActivity_ViewBinding implements Unbinder {
  private TeacherPlanActivity target;

  @UiThread
  public TeacherPlanActivity_ViewBinding(TeacherPlanActivity target) {
    // With no source view given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherPlanActivity_ViewBinding(TeacherPlanActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is of another type, naming the field in the
    // message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherPlanActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
  }
}
