/*
 * Rounded-rectangle background whose fill starts out transparent; a border appears only after
 * setBorderColor, drawn one density unit wide.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角矩形背景: 填充默认透明, 设置边框颜色后画1dp的边框.
 */
public class BorderDrawable extends GradientDrawable {

    private int borderWidth;

    public BorderDrawable(Context context) {
        // Density rounded to whole pixels: 2.75 gives a 3px border, and 0.75 still gives 1px.
        borderWidth = Math.round(context.getResources().getDisplayMetrics().density);
        setColor(Color.TRANSPARENT);
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setBorderColor(int color) {
        // Each call replaces the stroke, and the width stays the one fixed in the constructor.
        setStroke(borderWidth, color);
    }

    public void setBackgroundColor(int color) {
        setColor(color);
    }
}
