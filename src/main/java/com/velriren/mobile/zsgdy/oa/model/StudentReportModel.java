/*
 * Gson model for one report row; examScore and studyScore are strings, so Gson accepts them
 * whether the JSON holds text or numbers.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class StudentReportModel extends BaseModel {

    @SerializedName("KSXZ")
    public String exam;

    @SerializedName("KCMC")
    public String courseName;

    @SerializedName("KSCJ")
    public String examScore;

    @SerializedName("XF")
    public String studyScore;

}
