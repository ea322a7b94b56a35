/*
 * Student account parsed from uppercase server keys. AccountDataService.getAccountInfo copies
 * studentNumber into the inherited id and sets type to Student.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAccountModel extends AccountModel implements Serializable {

    @SerializedName("XH")
    public String studentNumber;

    @SerializedName("XM")
    public String name;

    @SerializedName("ZY")
    public String major;

    @SerializedName("XY")
    public String college;

    @SerializedName("BJ")
    public String className;

    @SerializedName("NJ")
    public String grade;

    @SerializedName("XJZT")
    public String profileStatus;

}
