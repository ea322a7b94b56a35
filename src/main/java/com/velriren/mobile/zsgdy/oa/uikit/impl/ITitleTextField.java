/*
 * Extends ITextField with a left title (text, image, color, size, width), left padding and a right
 * image; TitleTextField implements it with dp and sp units.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import android.graphics.drawable.Drawable;

public interface ITitleTextField extends ITextField {
    void setPaddingLeft(float padding);

    void setTitleText(String text);
    void setTitleText(int resId);

    void setTitleImage(Drawable drawable);

    void setTitleTextColor(int color);
    void setTitleTextSize(float size);

    void setTitleWidth(float width);

    void setRightImage(Drawable drawable);
}
