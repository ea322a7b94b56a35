/*
 * Implements the score search screen. It fetches score search conditions from the search data
 * service and turns them into two picker containers, course first and class second, shown as the
 * header of a result list. When the picker fires a search, it queries scores for the selected
 * course and class pair. conditionModelList is shared by both option builders, which iterate it,
 * so they need the conditions response to have arrived first; the picker stays invisible until
 * then. containerModelList is read by position everywhere: index 0 is the course and index 1 is
 * the class. Each result row shows a name, a student number and a score.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.common.CommonOptionPickerView;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionContainerModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.ScoreSearchConditionModel;
import com.velriren.mobile.zsgdy.oa.model.ScoreSearchModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

public class ScoreSearchActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    /**
     * Ids that tag the two containers so the listener callbacks can tell them apart; they are
     * never shown to the user.
     */
    private static final String IDENTIFIER_COURSE = "IDENTIFIER_COURSE";
    private static final String IDENTIFIER_CLASS = "IDENTIFIER_CLASS";

    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;
    private CommonOptionPickerView pickerView;
    /**
     * Rows from the conditions response. Each row carries both course fields and class fields, so
     * the same course number repeats across rows, once per class.
     */
    private List<ScoreSearchConditionModel> conditionModelList;
    /**
     * Built once in createOptionContainerList. loadData and the listener index into it as 0 for
     * course and 1 for class.
     */
    private List<CommonOptionContainerModel> containerModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first because the response callback in loadOptionsData touches pickerView
        // and listView.
        init();
        loadOptionsData();
    }

    private void init() {
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        navigationBar.setTitle("成绩查询");
        pickerView = new CommonOptionPickerView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(layoutParams);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView optionPickerView, CommonOptionContainerModel container) {
                // The course container gets the deduplicated course list. Any other container is
                // treated as the class container, whose options depend on the course currently
                // selected at index 0.
                if (container.id.equals(IDENTIFIER_COURSE)) {
                    return createCourseOptions();
                } else {
                    CommonOptionContainerModel courseContainer = containerModelList.get(0);
                    return createClassOptionsBySelectedCourseOption(courseContainer.selectOption);
                }
            }

            @Override
            public void onOptionSelected(CommonOptionPickerView optionPickerView, CommonOptionContainerModel container, CommonOptionModel selectedModel) {
                // Only a course change ripples into another container. Selecting a class needs no
                // follow-up.
                if (container == null || TextUtils.isEmpty(container.id) || !container.id.equals(IDENTIFIER_COURSE)) {
                    return;
                }
                CommonOptionContainerModel classContainer = containerModelList.get(1);
                List<CommonOptionModel> classOptions = createClassOptionsBySelectedCourseOption(container.selectOption);
                // If the new course has no classes, the previous class selection is cleared.
                if (classOptions == null || classOptions.size() == 0) {
                    classContainer.selectOption = null;
                    optionPickerView.reloadData();
                    return;
                }
                // Keeps the current class if the new course also has it; this relies on
                // CommonOptionModel's equality. For example, with course A having classes X and Y
                // and course B having Y and Z, switching from A to B keeps Y if Y was selected. If
                // X was selected, the choice falls through to the next line and becomes Y.
                if (classOptions.contains(classContainer.selectOption)) {
                    return;
                }
                // Otherwise the class defaults to the first class of the new course, and the
                // picker is redrawn to show it.
                classContainer.selectOption = classOptions.get(0);
                optionPickerView.reloadData();
            }

            @Override
            public void onSearch(CommonOptionPickerView optionPickerView, List<CommonOptionContainerModel> models) {
                loadData();
            }
        });
        // Hidden until the conditions load, so the picker is never shown with no data behind it.
        pickerView.setVisibility(View.INVISIBLE);
        listView.setHeaderView(pickerView);
        // The list loads in a single shot: no pull-to-refresh, paging or scroll-to-top. Results
        // come only from the picker's search action.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    private void loadOptionsData() {
        // The loading indicator is hidden at the start of the callback on both the error and
        // success branches.
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().getScoreSearchConditions(new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel responseModel, ErrorModel errorModel) {
                Loading.hide();
                // On failure, containerModelList stays unset, so a later loadData empties the list
                // instead of querying.
                if (errorModel != null) {
                    pickerView.setVisibility(View.INVISIBLE);
                    listView.showError(errorModel);
                } else {
                    pickerView.setVisibility(View.VISIBLE);
                    // Unchecked cast: this assumes the service delivers a list of
                    // ScoreSearchConditionModel.
                    conditionModelList = (List<ScoreSearchConditionModel>) data;
                    containerModelList = createOptionContainerList();
                    onOptionsReady(containerModelList);
                }
            }
        });
    }

    /**
     * Builds the course container and then the class container, with default selections of the
     * first course and the first class of that course. If there are no courses, both selectOption
     * fields stay null and the class list is empty.
     */
    private List<CommonOptionContainerModel> createOptionContainerList() {
        CommonOptionContainerModel courseContainer = new CommonOptionContainerModel();
        courseContainer.id = IDENTIFIER_COURSE;
        courseContainer.title = "授课课程";
        CommonOptionContainerModel classContainer = new CommonOptionContainerModel();
        classContainer.id = IDENTIFIER_CLASS;
        classContainer.title = "上课班级";
        List<CommonOptionContainerModel> retArr = new ArrayList<>();
        List<CommonOptionModel> courseOptions = createCourseOptions();
        CommonOptionModel selectedModel = null;
        if (courseOptions != null && courseOptions.size() > 0) {
            selectedModel = courseOptions.get(0);
        }
        // The class list is derived from the first course before that course is stored in its
        // container. A null course yields an empty list.
        List<CommonOptionModel> classOptions = createClassOptionsBySelectedCourseOption(selectedModel);
        if (courseOptions != null && courseOptions.size() > 0) {
            courseContainer.selectOption = courseOptions.get(0);
        }
        if (classOptions != null && classOptions.size() > 0) {
            classContainer.selectOption = classOptions.get(0);
        }
        retArr.add(courseContainer);
        retArr.add(classContainer);
        return retArr;
    }

    /**
     * Makes one option per distinct course number, with a title made of the name and the type, for
     * example name "Math" and type "Required" give "Math(Required)". Rows with an empty course
     * number are skipped. Repeats are dropped through contains, which relies on
     * CommonOptionModel's equality.
     */
    private List<CommonOptionModel> createCourseOptions() {
        List<CommonOptionModel> retArr = new ArrayList<>();
        for (ScoreSearchConditionModel conditionModel : conditionModelList) {
            CommonOptionModel optionModel = new CommonOptionModel();
            optionModel.id = conditionModel.courseNumber;
            optionModel.title = conditionModel.courseName + "(" + conditionModel.courseType + ")";
            if (TextUtils.isEmpty(optionModel.id)) {
                continue;
            }
            if (!retArr.contains(optionModel)) retArr.add(optionModel);
        }
        return retArr;
    }

    /**
     * Returns an empty list for a null course or one with no id. Otherwise it collects the classes
     * from rows whose courseNumber matches the course id, dropping repeats.
     */
    private List<CommonOptionModel> createClassOptionsBySelectedCourseOption(CommonOptionModel selectedCourseOption) {
        List<CommonOptionModel> retArr = new ArrayList<>();
        if (selectedCourseOption == null || TextUtils.isEmpty(selectedCourseOption.id)) {
            return retArr;
        }
        for (ScoreSearchConditionModel conditionModel : conditionModelList) {
            // Rows missing any of the four class fields are left out, so they never appear as a
            // choice even if their course matches.
            if (TextUtils.isEmpty(conditionModel.className)
                    || TextUtils.isEmpty(conditionModel.college)
                    || TextUtils.isEmpty(conditionModel.grade)
                    || TextUtils.isEmpty(conditionModel.major)) {
                continue;
            }
            //筛选出与选择的课对应的班级
            if (selectedCourseOption.id.equals(conditionModel.courseNumber)) {
                CommonOptionModel optionModel = new CommonOptionModel();
                optionModel.id = conditionModel.className;
                // For example, college "Science", grade "2019", major "Physics" and class "P1"
                // give "【Science】2019级Physics(P1)". The class name alone serves as the id.
                optionModel.title = "【" + conditionModel.college + "】" + conditionModel.grade + "级" + conditionModel.major + "(" + conditionModel.className + ")";
                if (TextUtils.isEmpty(optionModel.id)) {
                    continue;
                }
                if (!retArr.contains(optionModel)) retArr.add(optionModel);
            }
        }
        return retArr;
    }

    /**
     * A null list is ignored and the picker keeps whatever it had.
     */
    private void onOptionsReady(List<CommonOptionContainerModel> containerModels) {
        if (containerModels == null) {
            return;
        }
        pickerView.setOptionList(containerModels);
    }

    private void loadData() {
        // Without exactly the two containers, for example after the options request failed, the
        // list is cleared rather than queried.
        if (containerModelList == null || containerModelList.size() != 2) {
            listView.setAllData(null, false);
            return;
        }
        Loading.show();
        CommonOptionContainerModel courseContainer = containerModelList.get(0);
        CommonOptionContainerModel classContainer = containerModelList.get(1);
        // A missing selection is passed on as a null id.
        String courseId = courseContainer.selectOption == null ? null : courseContainer.selectOption.id;
        String classId = classContainer.selectOption == null ? null : classContainer.selectOption.id;
        DataServiceManager.getInstance().getSearchDataService().scoreSearch(courseId, classId, new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel responseModel, ErrorModel errorModel) {
                Loading.hide();
                if (errorModel != null) {
                    listView.showError(errorModel);
                } else {
                    // Items are expected to be ScoreSearchModel, which onBindViewHolder casts each
                    // one to.
                    listView.setAllData((List<Object>) data, false);
                }
            }
        });
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView listView) {
        // Refresh is disabled in init, but if the list ever triggers one, the current query runs
        // again.
        loadData();
    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView listView) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView listView, Object data) {
        // Every item uses the same single-row layout.
        return R.layout.item_search_result;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView listView, BaseViewHolder holder, Object data) {
        ScoreSearchModel scoreSearchModel = (ScoreSearchModel) data;
        holder.setText(R.id.title, scoreSearchModel.name);
        holder.setText(R.id.detail1, "学号:" + scoreSearchModel.studentNumber);
        // An empty score shows the "not yet entered" text instead of a blank.
        holder.setText(R.id.detail2, "成绩:" + (TextUtils.isEmpty(scoreSearchModel.score) ? "尚未录入" : scoreSearchModel.score));
    }

    @Override
    public void onBindSectionHeader(IRefreshRecyclerView listView, BaseViewHolder holder, SectionModel sectionModel) {

    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView listView, BaseViewHolder holder, SectionModel sectionModel) {

    }

    @Override
    public void onSelectData(IRefreshRecyclerView listView, Object data) {

    }
}
