/*
 * Contract for a button with a title and an image, with a choice of where the image sits relative
 * to the title and how much padding it gets.
 */
package com.velriren.mobile.zsgdy.oa.uikit.impl;

import android.graphics.drawable.Drawable;

public interface IButton {

    enum ImagePosition {
        Left,
        Top,
        Right,
        Bottom;

        /**
         * Maps an index to a constant: 2 gives Right, while -1 or 4 fall back to Left.
         */
        public static ImagePosition value(int position){
            if(position < 0 || position >= ImagePosition.values().length){
                return Left;
            }
            return ImagePosition.values()[position];
        }
    }

    void setTitle(String title);
    void setTitle(int resId);

    void setTitleSize(float size);
    void setTitleColor(int color);

    void setImage(Drawable drawable);
    void setImage(int resId);

    void setImagePosition(ImagePosition position, float padding);
}
