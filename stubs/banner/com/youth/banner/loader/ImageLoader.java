/*
 * Small replacement for the Banner library (com.youth.banner 1.4.x), written for this app: only
 * the members the app calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Supplies the ImageView of each banner page and loads an image path into it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
