/*
 * Carries one term as parsed by Gson: XN goes to year, XQ to term, and XQ2 to termIndex, which
 * stays 0 when absent.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class TermModel extends BaseModel {
    @SerializedName("XN")
    public String year;

    @SerializedName("XQ")
    public String term;

    @SerializedName("XQ2")
    public Integer termIndex = 0;
}
