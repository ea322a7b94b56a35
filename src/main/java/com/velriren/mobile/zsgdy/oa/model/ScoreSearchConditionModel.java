/*
 * Gson model for one score search condition row, mapping uppercase keys to course number and name,
 * college, major, grade, class name and course type.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class ScoreSearchConditionModel extends BaseModel {

    @SerializedName("KCH")
    public String courseNumber;

    @SerializedName("KCMC")
    public String courseName;

    @SerializedName("XY")
    public String college;

    @SerializedName("ZY")
    public String major;

    @SerializedName("NJ")
    public String grade;

    @SerializedName("BJ")
    public String className;

    @SerializedName("KCLB")
    public String courseType;

}
