/*
 * Issues score, timetable, term and exam queries through the APIUtil singleton, naming for each
 * endpoint the model class its data is parsed into. Parameters are string maps built with
 * MapUtil.add, and results reach the caller only through the APICallback. Three separate endpoints
 * return term lists, and all three parse into TermModel. The year and term queries then send those
 * two values under the shared keys xn and xq.
 */
package com.velriren.mobile.zsgdy.oa.datalink;

import com.velriren.mobile.zsgdy.oa.model.ExamPlanModel;
import com.velriren.mobile.zsgdy.oa.model.ScoreSearchConditionModel;
import com.velriren.mobile.zsgdy.oa.model.ScoreSearchModel;
import com.velriren.mobile.zsgdy.oa.model.StudentChartModel;
import com.velriren.mobile.zsgdy.oa.model.StudentCourseModel;
import com.velriren.mobile.zsgdy.oa.model.StudentReportModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherChartSearchModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherCourseSearchModel;
import com.velriren.mobile.zsgdy.oa.model.TermModel;
import com.velriren.mobile.zsgdy.oa.util.MapUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.velriren.mobile.zsgdy.oa.util.api.APIUtil;

import java.util.HashMap;

public class SearchDataService {

    /**
     * Takes no parameters; each ScoreSearchConditionModel row carries a course number and a class
     * name, the same kinds of value scoreSearch accepts.
     */
    public void getScoreSearchConditions(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/classList.do", null, ScoreSearchConditionModel.class, apiCallback);
    }

    /**
     * classNo goes under kch and className under bj, both passed as given.
     */
    public void scoreSearch(String classNo, String className, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "kch", classNo);
        MapUtil.add(parameterMap, "bj", className);
        APIUtil.getInstance().post("m2/scoresList.do", parameterMap, ScoreSearchModel.class, apiCallback);
    }

    /**
     * week and dayOfWeek are forwarded unchanged under week and day.
     */
    public void teacherChartSearch(String week, String dayOfWeek, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "week", week);
        MapUtil.add(parameterMap, "day", dayOfWeek);
        APIUtil.getInstance().post("m2/teacherClassList.do", parameterMap, TeacherChartSearchModel.class, apiCallback);
    }

    /**
     * Teacher term list; it has its own endpoint, separate from the two student term lists, but
     * parses into the same TermModel.
     */
    public void teacherTerms(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/teacherYears.do", null, TermModel.class, apiCallback);
    }

    /**
     * Uses the same xn and xq keys as studentReport and studentCourse; only the endpoint and the
     * result model differ.
     */
    public void teacherCoursePlan(String year, String term, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "xn", year);
        MapUtil.add(parameterMap, "xq", term);
        APIUtil.getInstance().post("m2/teacherClassList1.do", parameterMap, TeacherCourseSearchModel.class, apiCallback);
    }

    /**
     * Terms for the student report come from their own endpoint, distinct from studentCourseTerms.
     */
    public void studentReportTerms(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/studentYears.do", null, TermModel.class, apiCallback);
    }

    /**
     * Year and term are sent under xn and xq, and rows parse into StudentReportModel.
     */
    public void studentReport(String year, String term, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "xn", year);
        MapUtil.add(parameterMap, "xq", term);
        APIUtil.getInstance().post("m2/studentScores.do", parameterMap, StudentReportModel.class, apiCallback);
    }

    /**
     * Unlike teacherChartSearch, no day is sent; each returned row carries its own weekday in
     * SKXQ.
     */
    public void studentChartList(String week, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "week", week);
        APIUtil.getInstance().post("m2/studentCourses.do", parameterMap, StudentChartModel.class, apiCallback);
    }

    /**
     * Sends no parameters and parses each row into ExamPlanModel.
     */
    public void studentExamPlan(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/studentExamList.do", null, ExamPlanModel.class, apiCallback);
    }

    /**
     * Term list for course selection, parsed into TermModel like the other two term endpoints.
     */
    public void studentCourseTerms(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/studentClassYears.do", null, TermModel.class, apiCallback);
    }

    /**
     * Year and term go under xn and xq, and rows parse into StudentCourseModel.
     */
    public void studentCourse(String year, String term, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "xn", year);
        MapUtil.add(parameterMap, "xq", term);
        APIUtil.getInstance().post("m2/studentPickClass.do", parameterMap, StudentCourseModel.class, apiCallback);
    }

}
