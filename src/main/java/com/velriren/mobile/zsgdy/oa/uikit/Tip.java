/*
 * Shows a message as a long toast, skipping null or empty text.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

public class Tip {

    public static void show(String tip) {
        if(TextUtils.isEmpty(tip)){
            return;
        }
        ToastUtils.showLong(tip);
    }

}
