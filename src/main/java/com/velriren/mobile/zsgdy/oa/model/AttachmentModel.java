/*
 * Gson model for one attachment, mapping the fjName and fjPath keys to title and url.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class AttachmentModel extends BaseModel {

    @SerializedName("fjName")
    public String title;

    @SerializedName("fjPath")
    public String url;

}
