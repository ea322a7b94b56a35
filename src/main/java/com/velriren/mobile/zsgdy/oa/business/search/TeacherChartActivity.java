/*
 * Shows a teacher timetable search screen: a picker header with a teaching-week choice and a
 * weekday choice, above a list of matching classes. onCreate builds the layout, then builds the
 * two fixed option containers, each preselected to its first option, and hands that list to the
 * picker. When the picker fires a search, loadData reads the week and day ids from the containers
 * in containerModelList and asks the search data service for results. The response either fills
 * the list or shows an error. Each result row is bound in onBindViewHolder as a course title plus
 * five label/value lines.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.common.CommonOptionPickerView;
import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionContainerModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherChartSearchModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own list callback, so the RefreshRecyclerView asks this activity for the row layout
 * and for the binding of each row.
 */
public class TeacherChartActivity extends BaseActivity implements IRefreshRecyclerViewCallback{

    /**
     * Ids that tell the two option containers apart; createOptionsForContainer switches on them to
     * decide which options to build.
     */
    private static final String IDENTIFIER_WEEK ="IDENTIFIER_WEEK";
    private static final String IDENTIFIER_DAY="IDENTIFIER_DAY";

    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;

    private CommonOptionPickerView pickerView;
    /**
     * Holds the week container first and the day container second; loadData relies on this order
     * and on there being exactly two. It is set once, in loadOptionsData.
     */
    private List<CommonOptionContainerModel> containerModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: it binds the views and creates pickerView, which loadOptionsData
        // then fills.
        init();
        loadOptionsData();
    }

    private void init(){
        setContentView(R.layout.activity_common_search);
        // Binding comes after setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        navigationBar.setTitle("教师课表");
        pickerView = new CommonOptionPickerView(this);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(lParam);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView view, CommonOptionContainerModel optionContainer) {
                // Builds a fresh option list each time the picker asks, choosing the options by
                // the container's id.
                return createOptionsForContainer(optionContainer);
            }

            @Override
            public void onOptionSelected(CommonOptionPickerView view, CommonOptionContainerModel optionContainer, CommonOptionModel optionModel) {
                //dont do any thing
            }

            @Override
            public void onSearch(CommonOptionPickerView view, List<CommonOptionContainerModel> optionContainers) {
                // loadData reads the selections back from containerModelList, so the
                // optionContainers argument is not used here.
                loadData();
            }
        });

        listView.setHeaderView(pickerView);
        // Refresh, load-more and scroll-to-top are all turned off, so results come in only through
        // a search from the picker.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    private void loadOptionsData(){
        containerModelList =  createOptionContainerList();
        onOptionsReady(containerModelList);
    }

    private List<CommonOptionContainerModel> createOptionContainerList(){
        CommonOptionContainerModel weekModel = new CommonOptionContainerModel();
        weekModel.id = IDENTIFIER_WEEK;
        weekModel.title = "教学周";

        CommonOptionContainerModel dayModel = new CommonOptionContainerModel();
        dayModel.id = IDENTIFIER_DAY;
        dayModel.title = "星期";

        List<CommonOptionContainerModel> containerModelList = new ArrayList<>();
        // These options are built here only to pick the defaults: week 1 (id "1") and the first
        // weekday (id "1").
        List<CommonOptionModel> weekModelOptions = createOptionsForContainer(weekModel);
        List<CommonOptionModel> dayModelOptions = createOptionsForContainer(dayModel);
        //init
        weekModel.selectOption = weekModelOptions.get(0);
        dayModel.selectOption = dayModelOptions.get(0);
        containerModelList.add(weekModel);
        containerModelList.add(dayModel);
        return containerModelList;
    }

    private List<CommonOptionModel> createOptionsForContainer(CommonOptionContainerModel container){
        List<CommonOptionModel> optionList = new ArrayList<>();
        // A null container, or one without an id, yields an empty list rather than null.
        if (container == null || TextUtils.isEmpty(container.id)) {
            return optionList;
        }

        if(container.id.equals(IDENTIFIER_WEEK)){
            // Builds twenty weeks; for i = 3 the option gets id "3" and title 第3周.
            for (int i = 1; i <= 20; i++) {
                CommonOptionModel optionModel = new CommonOptionModel();
                optionModel.id = ""+i;
                optionModel.title = "第" + i + "周";
                optionList.add(optionModel);
            }
        }
        else if (container.id.equals(IDENTIFIER_DAY)) {
            // Builds one option per entry in BusinessConfig.WEEKDAYS, with 1-based ids: i = 0
            // gives id "1" and the first weekday name.
            for (int i = 0,count = BusinessConfig.WEEKDAYS.length; i < count; i++) {
                CommonOptionModel optionModel = new CommonOptionModel();
                optionModel.id = ""+(i+1);
                // The title index is held to the range 0..6, so any entry past the seventh reuses
                // the seventh name.
                optionModel.title = BusinessConfig.WEEKDAYS[Math.min(6,Math.max(0,i))];
                optionList.add(optionModel);
            }
        }
        // An id that matches neither identifier also returns an empty list.
        return optionList;
    }

    private void onOptionsReady(List<CommonOptionContainerModel> optionContainers){
        if(optionContainers == null){
            return;
        }
        pickerView.setOptionList(optionContainers);
    }

    private void loadData(){
        // Without exactly two containers, the list is cleared instead of searched.
        if(containerModelList == null || containerModelList.size() != 2){
            listView.setAllData(null,false);
            return;
        }

        Loading.show();
        CommonOptionContainerModel weekModel = containerModelList.get(0);
        CommonOptionContainerModel dayModel = containerModelList.get(1);
        // A missing selection is sent as an empty string; the request still goes out.
        String week = weekModel.selectOption == null? "":weekModel.selectOption.id;
        String day = dayModel.selectOption == null? "":dayModel.selectOption.id;

        DataServiceManager.getInstance().getSearchDataService().teacherChartSearch(week,day, new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel apiResponse, ErrorModel error) {
                // The spinner is hidden before either outcome, so it never stays up after a
                // response.
                Loading.hide();
                if(error != null){
                    listView.showError(error);
                    return;
                }
                // The result is taken as a raw list; onBindViewHolder later casts each element to
                // TeacherChartSearchModel.
                listView.setAllData((List) result,false);
            }
        });
    }

    private void addViewToLinearLayout(LinearLayout mainLayout,String title,String content){
        // The view is inflated without a parent, so the explicit MATCH_PARENT/WRAP_CONTENT params
        // below set the line's size.
        View view = LayoutInflater.from(TeacherChartActivity.this).inflate(R.layout.view_single_title,null);
        TextView titleView = view.findViewById(R.id.title);
        TextView contentView = view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setText(content);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.addView(view,lParams);
    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView refreshRecyclerView, Object entity) {
        // Every result uses the same multi-line row layout.
        return R.layout.item_search_result_multi_line;
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView refreshRecyclerView) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView refreshRecyclerView) {

    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder holder, Object entity) {
        // This cast assumes each list entry came from the teacherChartSearch result.
        TeacherChartSearchModel chartSearchModel = (TeacherChartSearchModel)entity;
        holder.setText(R.id.title,chartSearchModel.courseName);
        LinearLayout layout = holder.getView(R.id.content);
        // Rows are recycled, so lines added for an earlier entity are removed before this entity's
        // five lines are appended.
        layout.removeAllViews();
        addViewToLinearLayout(layout,"上课时间",chartSearchModel.getCourseTime());
        addViewToLinearLayout(layout,"上课地点",chartSearchModel.address);
        addViewToLinearLayout(layout,"上课班级",chartSearchModel.className);
        addViewToLinearLayout(layout,"上课方式",chartSearchModel.type);
        addViewToLinearLayout(layout,"上课内容",chartSearchModel.content);
    }

    @Override
    public void onSelectData(IRefreshRecyclerView refreshRecyclerView, Object entity) {

    }


    @Override
    public void onBindSectionHeader(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder holder, SectionModel sectionModel) {

    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder holder, SectionModel sectionModel) {

    }
}
