/*
 * Connects a LoginActivity to its views: the constructor looks up the account and password fields
 * and the commit button by id, stores them in the activity's fields and routes button clicks to
 * onLogin. unbind undoes all of that and may run only once.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.Button;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230775;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountField = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountField'", TitleTextField.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", TitleTextField.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commitButton' and method 'onLogin'");
    target.commitButton = Utils.castView(view, R.id.commit, "field 'commitButton'", Button.class);
    view2131230775 = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so a quick
    // double tap does not call onLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call throw on the check
    // above.
    this.target = null;

    target.accountField = null;
    target.passwordField = null;
    target.commitButton = null;

    // Detaching the listener stops the kept view from calling into the activity after unbinding.
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
