/*
 * Assigns the activity's annotated view fields from a layout by id, and clears them again when
 * unbound.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.ExceptionView;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

public class CommonInfoDetailActivity_ViewBinding implements Unbinder {
  private CommonInfoDetailActivity target;

  /**
   * Searches the activity's decor view, so setContentView must have run before this is built.
   */
  @UiThread
  public CommonInfoDetailActivity_ViewBinding(CommonInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonInfoDetailActivity_ViewBinding(CommonInfoDetailActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.attachmentTextView = Utils.findRequiredViewAsType(source, R.id.attachCount, "field 'attachmentTextView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'titleView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detailView'", TextView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentWebView'", WebView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.exception, "field 'errorView'", ExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonInfoDetailActivity target = this.target;
    // Unbinding works once; a second call throws, and nulling the fields releases the activity's
    // hold on its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.navigationBar = null;
    target.attachmentTextView = null;
    target.titleView = null;
    target.detailView = null;
    target.contentWebView = null;
    target.listView = null;
    target.errorView = null;
  }
}
