/*
 * Gson model for one ad picture, mapping the url key to imageUrl.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class AdModel extends BaseModel {

    @SerializedName("url")
    public String imageUrl;

}
