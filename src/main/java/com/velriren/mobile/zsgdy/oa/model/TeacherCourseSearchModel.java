/*
 * Holds one course record from a teacher's course search, mapped by Gson from lowercase JSON keys.
 * Every field is a String, including the two study-hour counts, so any arithmetic on them needs
 * parsing first.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class TeacherCourseSearchModel extends BaseModel {
    //开课课号
    @SerializedName("kkkh")
    public String courseBeginNumber;

    //考核方式
    @SerializedName("khfs")
    public String examType;

    //开课单位
    @SerializedName("kkdw")
    public String depart;

    //课程名称
    @SerializedName("kcmc")
    public String courseName;

    //课程号
    @SerializedName("kch")
    public String courseNumber;

    // 课程类别
    @SerializedName("kclb")
    public String courseType;

    //理论学时
    @SerializedName("llxs")
    public String studyHourTheory;

    //实验学时
    @SerializedName("syxs")
    public String studyHourPractice;

    //课程性质
    @SerializedName("kclx")
    public String courseCategory;


    //选课校区
    @SerializedName("xkxq")
    public String courseYard;
}
