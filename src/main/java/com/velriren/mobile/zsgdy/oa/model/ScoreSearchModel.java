/*
 * Gson model for one score search result row; score and scoreStatus are kept as strings, not
 * numbers.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class ScoreSearchModel extends BaseModel {

    @SerializedName("xh")
    public String studentNumber;

    @SerializedName("xm")
    public String name;

    @SerializedName("kscj")
    public String score;

    @SerializedName("cjzt")
    public String scoreStatus;

}
