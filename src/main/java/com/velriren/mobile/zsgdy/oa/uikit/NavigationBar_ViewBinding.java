/*
 * Connects a NavigationBar to its inflated child views. The constructor finds the back, title,
 * right_image_button and right_button views in source, casts them, assigns them to the target's
 * fields, and gives back a debouncing listener that calls goback. unbind reverses this by clearing
 * those fields and removing the listener.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class NavigationBar_ViewBinding implements Unbinder {
  private NavigationBar target;

  /**
   * Kept so unbind can still detach the listener after target.backButton has been cleared.
   */
  private View backView;

  @UiThread
  public NavigationBar_ViewBinding(NavigationBar target) {
    // Uses the bar itself as the search root, because init inflated the layout directly into it.
    this(target, target);
  }

  @UiThread
  public NavigationBar_ViewBinding(final NavigationBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'backButton' and method 'goback'");
    target.backButton = Utils.castView(view, R.id.back, "field 'backButton'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.rightImageButton = Utils.findRequiredViewAsType(source, R.id.right_image_button, "field 'rightImageButton'", ImageButton.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", android.widget.Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationBar target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.titleView = null;
    target.rightImageButton = null;
    target.rightButton = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
