/*
 * Tracks one progress dialog at a time in a static field, shown on the topmost activity from
 * ActivityStack. The text overloads show a spinning dialog, show(text, progress) drives a bar out
 * of 100, and hide dismisses the current one and clears the field.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;

public class Loading {

    private static MaterialDialog showingDialog;

    public static void show() {
        show("加载中");
    }

    public static void show(String text) {
        show(text, true);
    }

    public static void show(String text, boolean cancellable) {
        // Any current dialog is dismissed first, so repeated calls replace it rather than stack.
        if (showingDialog != null) {
            hide();
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .content(text).progress(true, 0)
                .cancelable(cancellable)
                .canceledOnTouchOutside(false).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hide();
                        ActivityStack.getInstance().pop();
                    }
                })
                .build();
        dialog.show();
        showingDialog = dialog;
    }

    public static void hide() {
        if (showingDialog == null) {
            return;
        }

        showingDialog.dismiss();
        showingDialog = null;
    }

    public static boolean showing() {
        if (showingDialog == null) {
            return false;
        }

        return showingDialog.isShowing();
    }

    /**
     * A spinning dialog is replaced, but an existing bar is reused, so text only takes effect when
     * the bar is created. For example, show(a, 10) then show(b, 60) shows a at 60 of 100. The user
     * cannot cancel the bar.
     */
    public static void show(String text, int progress) {
        if (showingDialog != null && showingDialog.isIndeterminateProgress()) {
            hide();
        }

        if (showingDialog == null) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            showingDialog = new MaterialDialog.Builder(activity)
                    .content(text).cancelable(false)
                    .progress(false, 100, false).build();
        }

        showingDialog.setProgress(progress);
        if (!showingDialog.isShowing()) {
            showingDialog.show();
        }
    }
}
