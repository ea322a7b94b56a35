/*
 * Gson model for one student timetable entry; getLessonTime builds a label from the weekday plus
 * the start and end lesson values.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;
import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;

public class StudentChartModel extends BaseModel {

    @SerializedName("SKXQ")
    public Integer weekDay = 0;
    public String getLessonTime() {
        // SKXQ counts from 1 and is clamped to indexes 0 through 6 of WEEKDAYS. For example, 3
        // gives WEEKDAYS[2], while 0 and 9 fall to the first and last entries.
        int index = Math.min(6, Math.max(0, weekDay - 1));
        String lessonTime = "";
        lessonTime += BusinessConfig.WEEKDAYS[index];
        // A missing start or end value adds empty text, so the label can end with just " ~ ".
        lessonTime += startIndex != null ? startIndex : "";
        lessonTime += " ~ ";
        lessonTime += endIndex != null ? endIndex : "";
        return lessonTime;
    }

    @SerializedName("QSJC")
    public String startIndex;

    @SerializedName("ZZJC")
    public String endIndex;

    @SerializedName("KCMC")
    public String courseName;

    @SerializedName("SKJS")
    public String teacher;

    @SerializedName("ksdd")
    public String address;

}
