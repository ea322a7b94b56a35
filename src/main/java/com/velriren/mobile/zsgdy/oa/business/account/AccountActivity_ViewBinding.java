/*
 * Generated ButterKnife binding that assigns AccountActivity's navigationBar and listView from a
 * view tree and clears them on unbind. The one-argument constructor binds against the activity's
 * window decor view. findRequiredViewAsType throws if either view is missing or has the wrong
 * type. unbind may run only once, because a second call throws IllegalStateException.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
  }
}
