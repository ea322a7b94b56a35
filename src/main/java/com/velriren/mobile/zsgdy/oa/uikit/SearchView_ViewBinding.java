/*
 * Connects a SearchView to its inflated children through ButterKnife. The constructor fills the
 * four bound fields by id and attaches the cancel button's handler, and unbind undoes both.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View view2131230763;

  @UiThread
  public SearchView_ViewBinding(SearchView target) {
    this(target, target);
  }

  @UiThread
  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or, for the typed ones, the found view has another
    // class.
    target.searchTextContainer = Utils.findRequiredView(source, R.id.search_text_container, "field 'searchTextContainer'");
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TitleTextField.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyView'", RefreshRecyclerView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultView'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelAction'");
    view2131230763 = view;
    // DebouncingOnClickListener drops further clicks until its posted reset has run, so a fast
    // double tap cancels once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    // A second unbind throws. Otherwise the fields and the click listener are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextContainer = null;
    target.searchText = null;
    target.historyView = null;
    target.resultView = null;

    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
