/*
 * Generated ButterKnife binding for ChangePasswordActivity. It looks up the navigation bar, the
 * three password fields and the commit button in a view tree, and routes clicks on the button to
 * commit. The one-argument constructor uses the activity's decor view, and required lookups throw
 * if a view is missing or has the wrong type. unbind clears the fields and the click listener, and
 * may be called only once.
 */
package com.velriren.mobile.zsgdy.oa.business.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Keeps the commit view so unbind can remove its listener after the target's fields have been
   * nulled.
   */
  private View view2131230775;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.oldPasswordView = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPasswordView'", TitleTextField.class);
    target.newPasswordView = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPasswordView'", TitleTextField.class);
    target.verifyPasswordView = Utils.findRequiredViewAsType(source, R.id.verify_password, "field 'verifyPasswordView'", TitleTextField.class);
    // One view serves both the commitButton field and the click listener, so it is looked up once
    // and cast separately.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commitButton' and method 'commit'");
    target.commitButton = Utils.castView(view, R.id.commit, "field 'commitButton'", Button.class);
    view2131230775 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks until the main thread
    // re-enables clicks, so a fast double tap calls commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.oldPasswordView = null;
    target.newPasswordView = null;
    target.verifyPasswordView = null;
    target.commitButton = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
