/*
 * Turns a banner item into an image address and hands it to Picasso to load into the given
 * ImageView. Items may be plain strings or AdModel instances, whose imageUrl is used; any other
 * type, or an empty string, leaves url null.
 */
package com.velriren.mobile.zsgdy.oa.business.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velriren.mobile.zsgdy.oa.model.AdModel;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = null;
        String imagePath = null;
        if (path instanceof String)
            imagePath = (String)path;
        else if (path instanceof AdModel)
            imagePath = ((AdModel) path).imageUrl;
        if (TextUtils.isEmpty(imagePath) == false)
            url = imagePath;
        Picasso.with(context).load(url).into(imageView);
    }
}
