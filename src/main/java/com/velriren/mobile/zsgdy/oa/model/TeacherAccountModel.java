/*
 * Holds a teacher's profile as parsed by Gson. Each field is filled from the JSON key in its
 * @SerializedName and added on top of AccountModel, and the class is marked Serializable.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherAccountModel extends AccountModel implements Serializable {
    //专业
    @SerializedName("JTZY")
    public String major;

    //学位
    @SerializedName("ZGXW")
    public String degree;

    //教研室/部门名称
    @SerializedName("JTBMMC")
    public String depart;

    //工号
    @SerializedName("ZGH")
    public String staffNumber;

    //姓名
    @SerializedName("XM")
    public String name;


    //职务
    @SerializedName("JSZW")
    public String title;

    //性别
    @SerializedName("XB")
    public String gender;
}
