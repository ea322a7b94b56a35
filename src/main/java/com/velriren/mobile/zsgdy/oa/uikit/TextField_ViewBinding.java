/*
 * Binds a TextField's text and edit views by id through ButterKnife and clears them again on
 * unbind, which throws if called a second time.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class TextField_ViewBinding implements Unbinder {
  private TextField target;

  @UiThread
  public TextField_ViewBinding(TextField target) {
    this(target, target);
  }

  @UiThread
  public TextField_ViewBinding(TextField target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextField target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.editText = null;
  }
}
