/*
 * Tests the teacher's score search, where a course picker limits the class picker. Picking a
 * course keeps the current class if that course offers it and otherwise resets it. Expected rows
 * are matched against SearchTestBase.shown, the screen's texts joined by "|".
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScoreSearchActivityTest extends SearchTestBase {

    private static final String ANATOMY = "人体解剖学(必修)", HISTOLOGY = "组织胚胎学(必修)";
    private static final String CLASS1 = "【基础医学院】2021级临床医学(临床医学1班)", CLASS2 = "【基础医学院】2021级临床医学(临床医学2班)";
    private static final String NURSING = "【护理学院】2022级护理学(护理学1班)";

    @Test
    public void teacherSearchesTheScoresOfAClass() {
        open("T1001", "123456", "成绩查询");
        assertTrue(screen instanceof ScoreSearchActivity);
        search();
        // Each row reads name, 学号 and 成绩; a student without a score shows 尚未录入.
        assertShows("成绩查询", "授课课程|" + ANATOMY, "上课班级|" + CLASS1, "王小明|学号:2021010101|成绩:88|",
                "陈静|学号:2021010102|成绩:92|", "刘洋|学号:2021010103|成绩:尚未录入|");
    }

    @Test
    public void anotherCourseOffersOnlyItsClassesAndResetsTheClass() {
        open("T1001", "123456", "成绩查询");
        pick("授课课程", HISTOLOGY);
        assertShows("上课班级|" + NURSING);
        // For HISTOLOGY the class picker lists NURSING alone.
        tap(screen.getWindow().getDecorView(), "上课班级");
        idle(100);
        MaterialDialog classes = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Collections.singletonList(NURSING), classes.getItems());
        classes.dismiss();
        search();
        assertShows("周婷|", "吴凡|");
        assertFalse(shown().contains("王小明"));
        // Switching back to ANATOMY moves the class off NURSING, which ANATOMY does not offer, to
        // CLASS1.
        pick("授课课程", ANATOMY);
        assertShows("上课班级|" + CLASS1);
    }

    @Test
    public void classStillOfferedByTheCourseIsKept() {
        open("T1001", "123456", "成绩查询");
        // The class is picked before the course, and CLASS2 survives because ANATOMY offers it.
        pick("上课班级", CLASS2);
        pick("授课课程", ANATOMY);
        assertShows("上课班级|" + CLASS2);
        search();
        assertShows("赵磊|学号:2021010201|成绩:76|", "孙悦|");
        assertFalse(shown().contains("王小明"));
    }
}
