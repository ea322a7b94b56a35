/*
 * Binds StudentChartActivity's navigation bar and list fields by id, looking them up in the
 * window's decor view or in a given root view; a missing or wrongly typed view fails at bind time.
 * unbind clears both fields.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;

public class StudentChartActivity_ViewBinding implements Unbinder {
    private StudentChartActivity target;

    @UiThread
    public StudentChartActivity_ViewBinding(StudentChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentChartActivity_ViewBinding(StudentChartActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentChartActivity target = this.target;
        // The target is cleared before the fields are, so a second unbind call throws
        // IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.listView = null;
    }
}
