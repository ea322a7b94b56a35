/*
 * Connects a Button to its three inner views. The constructor looks each one up by id in source
 * and stores it in the target's fields, and unbind clears them so the views are no longer
 * referenced.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class Button_ViewBinding implements Unbinder {
    private Button target;

    @UiThread
    public Button_ViewBinding(Button target) {
        // Uses the button itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public Button_ViewBinding(Button target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'container'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Button target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.imageView = null;
        target.textView = null;
    }
}
