/*
 * Gson model for one course row, mapping KCMC, KHFS, XF and KCLB to courseName, examType,
 * studyScore and category.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class StudentCourseModel extends BaseModel {

    @SerializedName("KCMC")
    public String courseName;

    @SerializedName("KHFS")
    public String examType;

    @SerializedName("XF")
    public String studyScore;

    @SerializedName("KCLB")
    public String category;

}
