/*
 * Performs the view binding that ButterKnife.bind runs in initView. It finds the three views by id
 * under the source view, assigns them to the target's fields and routes clicks on the scroll-top
 * view to onScrollTopAction. unbind clears those fields and the click listener and can run once.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class RefreshRecyclerView_ViewBinding implements Unbinder {
    private RefreshRecyclerView target;

    private View scrollTopActionView;

    @UiThread
    public RefreshRecyclerView_ViewBinding(RefreshRecyclerView target) {
        this(target, target);
    }

    @UiThread
    public RefreshRecyclerView_ViewBinding(final RefreshRecyclerView target, View source) {
        this.target = target;

        // These lookups throw when a view with the id is missing or has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.scroll_top, "field 'scrollTopView' and method 'onScrollTopAction'");
        target.scrollTopView = Utils.castView(view, R.id.scroll_top, "field 'scrollTopView'", TextView.class);
        scrollTopActionView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap starts one scroll.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScrollTopAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshRecyclerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind call throw instead of
        // running again.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.scrollTopView = null;

        // Detaching the listener drops the reference to target held by the click handler.
        scrollTopActionView.setOnClickListener(null);
        scrollTopActionView = null;
    }
}
