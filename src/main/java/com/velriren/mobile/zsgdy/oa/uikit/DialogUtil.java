/*
 * Shows a Material-style confirm dialog on the topmost activity from ActivityStack and reports the
 * pressed button to a plain DialogInterface.OnClickListener. The shorter overloads fill in the
 * labels 取消 and 确认 and make the dialog cancellable.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;

public class DialogUtil {
    public static Dialog showDialog(String title, String content, final DialogInterface.OnClickListener listener) {
        return showDialog(title, content, "取消", "确认", listener);
    }

    public static Dialog showDialog(String title, String content, String negative, String positive, final DialogInterface.OnClickListener listener) {
        return showDialog(title, content, negative, positive, true, listener);
    }

    /**
     * cancellable controls both back-press and outside-touch cancelling. A cancel calls neither
     * callback, so the listener only hears button presses.
     */
    public static Dialog showDialog(String title, String content, String negative, String positive, boolean cancellable, final DialogInterface.OnClickListener listener) {
        Activity activity = ActivityStack.getInstance().getTopActivity();

        Dialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .cancelable(cancellable)
                .canceledOnTouchOutside(cancellable)
                .negativeText(negative)
                .positiveText(positive)
                .negativeColorRes(R.color.blue)
                .positiveColorRes(R.color.blue)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            // The negative button reports which = 0 and the positive one 1, not
                            // DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE, so callers must
                            // test for 0 and 1.
                            listener.onClick(dialog, 0);
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onClick(dialog, 1);
                        }
                    }
                })
                .build();

        dialog.show();

        // Returned already showing, so the caller can dismiss it later.
        return dialog;
    }
}
