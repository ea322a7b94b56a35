/*
 * Tests the student's four query screens, each reached through SearchTestBase.open: a transcript
 * for a term, a timetable for a chosen week, an exam plan loaded on open and again on pull, and
 * course selection for a term. Rows are matched against the screen's texts joined by "|".
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.support.v4.widget.SwipeRefreshLayout;

import com.velriren.mobile.zsgdy.oa.R;

import org.junit.Test;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StudentSearchTest extends SearchTestBase {

    @Test
    public void transcriptShowsTheTermsScores() {
        open("2021010101", "654321", "成绩单");
        assertTrue(screen instanceof StudentReportActivity);
        search();
        assertShows("成绩单", "学年/学期|2021~2022学年 第一学期", "高等数学|学分:4  考试性质:正常考试|成绩:85|",
                "大学英语|学分:3  考试性质:正常考试|成绩:78|", "医用化学|");
        // Only the chosen term's courses are listed, so 生理学 must not appear.
        assertFalse(shown().contains("生理学"));
    }

    @Test
    public void timetableShowsTheChosenWeek() {
        open("2021010101", "654321", "个人课表");
        assertTrue(screen instanceof StudentChartActivity);
        pick("教学周", "第2周");
        search();
        assertShows("个人课表", "人体解剖学|上课时间|星期一1 ~ 2|上课地点|教学楼A201|授课教师|张伟|",
                "人体解剖学实验|上课时间|星期一5 ~ 6|上课地点|解剖实验室101|", "生理学|上课时间|星期二3 ~ 4|", "医学英语|");
    }

    @Test
    public void examsLoadOnOpenAndAgainOnPull() {
        open("2021010101", "654321", "考试安排");
        assertTrue(screen instanceof StudentExamPlanActivity);
        // Exams load as the screen opens, with no search; waiting for the last course shows the
        // answer is laid out.
        waitFor(() -> shown().contains("医学英语"));
        // Formatting with the same pattern in the default zone keeps the expected time independent
        // of the JVM's zone.
        String time = new SimpleDateFormat("yyyy/M/d HH:mm").format(1719795600000L);
        assertShows("考试安排", "人体解剖学|考试时间|" + time + "|考试地点|教学楼A201|", "生理学|");
        // With the server stopped, a pull fails with a tip while the rows already shown stay.
        server.stop();
        ((SwipeRefreshLayout.OnRefreshListener) screen.findViewById(R.id.listview)).onRefresh();
        waitFor(() -> lastTip() != null);
        assertEquals("网络连接中断，请稍后再试", lastTip());
        assertShows("人体解剖学|考试时间|");
    }

    @Test
    public void courseSelectionShowsTheTermsCourses() {
        open("2021010101", "654321", "选课查询");
        assertTrue(screen instanceof StudentCourseActivity);
        // Picking a term and searching shows that term's courses only, so 高等数学 must be absent.
        pick("学年/学期", "2021~2022学年 第二学期");
        search();
        assertShows("选课查询", "人体解剖学|学分|5|考核方式|考试|课程类别|必修|", "音乐鉴赏|学分|1|考核方式|考查|课程类别|公选|");
        assertFalse(shown().contains("高等数学"));
    }
}
