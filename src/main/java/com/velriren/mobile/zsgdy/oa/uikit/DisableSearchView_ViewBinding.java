/*
 * Connects a DisableSearchView to its bordered container and text view by looking both up by id in
 * source. unbind clears the references and throws IllegalStateException if called twice.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class DisableSearchView_ViewBinding implements Unbinder {
    private DisableSearchView target;

    @UiThread
    public DisableSearchView_ViewBinding(DisableSearchView target) {
        this(target, target);
    }

    @UiThread
    public DisableSearchView_ViewBinding(DisableSearchView target, View source) {
        this.target = target;

        // The container is kept as a plain View, so no type is checked; the text view must be a
        // TextView.
        target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisableSearchView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerView = null;
        target.textView = null;
    }
}
