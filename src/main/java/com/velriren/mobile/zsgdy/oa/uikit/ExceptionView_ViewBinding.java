/*
 * Connects an ExceptionView to its image and text views by id so its methods can use them, and
 * unbind drops those references again.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriren.mobile.zsgdy.oa.R;

public class ExceptionView_ViewBinding implements Unbinder {
    private ExceptionView target;

    @UiThread
    public ExceptionView_ViewBinding(ExceptionView target) {
        this(target, target);
    }

    @UiThread
    public ExceptionView_ViewBinding(ExceptionView target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the expected type, so renaming image
        // or text in view_exception breaks binding.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExceptionView target = this.target;
        // Only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
