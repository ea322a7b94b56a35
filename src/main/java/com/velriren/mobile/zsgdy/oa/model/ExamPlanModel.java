/*
 * Gson model for one exam entry; kssj maps to time, a Long initialised to 0.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class ExamPlanModel extends BaseModel {

    @SerializedName("kcmc")
    public String courseName;

    @SerializedName("ksdd")
    public String address;

    @SerializedName("kssj")
    public Long time = 0l;


}
