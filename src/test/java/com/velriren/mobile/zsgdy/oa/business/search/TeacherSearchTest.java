/*
 * Drives the teacher's two search screens end to end through SearchTestBase: log in as a teacher,
 * open the grid entry, choose a picker value, search, and match the screen's joined texts against
 * the campus server replacement's answer.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TeacherSearchTest extends SearchTestBase {

    @Test
    public void timetableShowsTheChosenWeekAndDay() {
        open("T1001", "123456", "教师课表");
        assertTrue(screen instanceof TeacherChartActivity);
        pick("教学周", "第2周");
        search();
        // Each expected string is found in shown()'s "|"-joined texts, so a row's labels and
        // values must sit next to each other in layout order; the trailing "|" keeps a value from
        // matching a longer one.
        assertShows("教师课表", "教学周|第2周|星期|星期一",
                "人体解剖学|上课时间|第2周 星期一 1 ~ 2|上课地点|教学楼A201|上课班级|临床医学1班|上课方式|理论授课|上课内容|运动系统|",
                "人体解剖学|上课时间|第2周 星期一 5 ~ 6|上课地点|解剖实验室101|上课班级|临床医学1班|上课方式|实验|上课内容|骨学实验|");
    }

    @Test
    public void teachingPlanShowsTheChosenTerm() {
        open("T1001", "123456", "授课安排");
        assertTrue(screen instanceof TeacherPlanActivity);
        assertShows("授课安排", "学年/学期|2023~2024学年 第一学期");
        pick("学年/学期", "2024~2025学年 第一学期");
        search();
        assertShows("人体解剖学|课程号|B0101|开课课号|(2024-2025-1)-B0101-01|课程类别|必修|课程类型|专业基础课|选课校区|东莞校区|开课单位|基础医学院|考核方式|考试|课程学时|理论学时 48 实验学时 24|",
                "组织胚胎学|课程号|B0102|");
        assertFalse(shown().contains("局部解剖学"));
    }
}
