/*
 * Fills TitleTextField's @BindView fields by finding each child view by id in a source view and
 * casting it to the field's type. unbind clears them again. It can run only once per binding, and
 * afterwards the target's setters would hit null views.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class TitleTextField_ViewBinding implements Unbinder {
  private TitleTextField target;

  @UiThread
  public TitleTextField_ViewBinding(TitleTextField target) {
    // The target serves as its own source because TitleTextField is itself the view holding the
    // inflated children.
    this(target, target);
  }

  @UiThread
  public TitleTextField_ViewBinding(TitleTextField target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.edittext_left_view, "field 'leftContainer'", FrameLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.edittext_left_text, "field 'titleTextView'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.edittext_left_image, "field 'titleImageView'", ImageView.class);
    target.textField = Utils.findRequiredViewAsType(source, R.id.edittext_textfield, "field 'textField'", TextField.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.edittext_right_image, "field 'rightImageView'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    TitleTextField target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftContainer = null;
    target.titleTextView = null;
    target.titleImageView = null;
    target.textField = null;
    target.rightImageView = null;
  }
}
