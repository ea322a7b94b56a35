/*
 * Holds one slot of a teacher's timetable as parsed by Gson. getCourseTime turns the week, weekday
 * and period range into one display line.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;
import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;

public class TeacherChartSearchModel extends BaseModel {
    /**
     * Week and weekday start at 1 and keep that value unless the JSON sets them.
     */
    @SerializedName("ZC")
    public Integer week = 1;

    @SerializedName("SKXQ")
    public Integer weekDay = 1;

    @SerializedName("QSJC")
    public String startIndex;

    @SerializedName("ZZJC")
    public String endIndex;

    @SerializedName("KCMC")
    public String courseName;

    @SerializedName("SKBJ")
    public String className;

    @SerializedName("SKDD")
    public String address;

    @SerializedName("SKFS")
    public String type;

    @SerializedName("JXNR")
    public String content;

    /**
     * For week 3, weekDay 2 and periods "1" to "2" this builds 第3周, then WEEKDAYS[1], then 1 ~ 2.
     * weekDay is made 0-based and clamped to 0..6, so 0 gives WEEKDAYS[0] and 9 gives WEEKDAYS[6].
     * A null period is appended as the text null.
     */
    public String getCourseTime() {
        return new StringBuilder()
                .append("第")
                .append(this.week)
                .append("周")
                .append(" ")
                .append(BusinessConfig.WEEKDAYS[Math.min(6, Math.max(0, weekDay - 1))])
                .append(" ")
                .append(startIndex)
                .append(" ~ ")
                .append(endIndex)
                .toString();
    }
}
