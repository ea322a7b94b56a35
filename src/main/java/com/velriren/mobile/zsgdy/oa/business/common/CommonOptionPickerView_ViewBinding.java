/*
 * Binds a CommonOptionPickerView to its option list and search button, sending debounced search
 * clicks to onSearchAction. unbind clears those fields and the click listener, and a second call
 * throws.
 */
package com.velriren.mobile.zsgdy.oa.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

public class CommonOptionPickerView_ViewBinding implements Unbinder {
  private CommonOptionPickerView target;

  private View view2131230898;

  @UiThread
  public CommonOptionPickerView_ViewBinding(CommonOptionPickerView target) {
    // The view itself is the search root, because the picker inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public CommonOptionPickerView_ViewBinding(final CommonOptionPickerView target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.option_list, "field 'listView'", RefreshRecyclerView.class);
    // The lookup fails if the search id is absent; the one view fills searchButton and carries the
    // click listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchButton' and method 'onSearchAction'");
    target.searchButton = Utils.castView(view, R.id.search, "field 'searchButton'", Button.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOptionPickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw on the check above.
    this.target = null;

    target.listView = null;
    target.searchButton = null;

    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
