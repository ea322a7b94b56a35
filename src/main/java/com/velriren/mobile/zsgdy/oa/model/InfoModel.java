/*
 * Gson model for one info list row, mapping bt, fbsj and departmentName to title, time and depart;
 * isNew starts as false.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class InfoModel extends BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("bt")
    public String title;

    @SerializedName("fbsj")
    public long time;

    @SerializedName("departmentName")
    public String depart;

    @SerializedName("isNew")
    public Boolean isNew = false;

}
