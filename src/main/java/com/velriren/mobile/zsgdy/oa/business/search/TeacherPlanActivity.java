/*
 * Shows a teacher's course-plan search screen: a single academic year/term picker above a list of
 * courses. On create, it builds the layout with the picker hidden, then fetches the teacher's
 * terms. On success, the picker appears with one container whose options come from those terms,
 * with the first one preselected. A search splits the selected option id back into year and term
 * index and requests the course plan for them, then fills the list or shows an error.
 * termModelList is shared state: createOptionsForContainer reads it, so options exist only after
 * the terms have loaded.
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
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionContainerModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherCourseSearchModel;
import com.velriren.mobile.zsgdy.oa.model.TermModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

public class TeacherPlanActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;

    private CommonOptionPickerView pickerView;
    private List<CommonOptionContainerModel> containerModelList;
    /**
     * Holds the terms from the teacherTerms response; it stays null until that call succeeds and
     * is the only source of picker options.
     */
    private List<TermModel> termModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because the response handler in loadOptionsData uses pickerView and
        // listView.
        init();
        loadOptionsData();
    }

    private void init(){
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);

        navigationBar.setTitle("授课安排");
        pickerView = new CommonOptionPickerView(this);
        // The picker stays hidden until the term list arrives, so it is not shown with no options.
        pickerView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(lParam);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView view, CommonOptionContainerModel optionContainer) {
               // The container is only checked for null; every request gets the full term list.
               return createOptionsForContainer(optionContainer);
            }

            @Override
            public void onOptionSelected(CommonOptionPickerView view, CommonOptionContainerModel optionContainer, CommonOptionModel optionModel) {

            }

            @Override
            public void onSearch(CommonOptionPickerView view, List<CommonOptionContainerModel> optionContainers) {
                loadData();
            }
        });

        listView.setHeaderView(pickerView);
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    private void loadOptionsData(){
        // The spinner stays up until the terms response arrives.
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().teacherTerms(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel apiResponse, ErrorModel error) {
                Loading.hide();
                if(error != null){
                    // On failure the picker stays hidden and the error is shown in the list area.
                    pickerView.setVisibility(View.INVISIBLE);
                    listView.showError(error);
                    return;
                }
                pickerView.setVisibility(View.VISIBLE);
                // This must be stored before createOptionContainerList runs, because that method
                // builds its options from it.
                termModelList = (List)result;
                containerModelList = createOptionContainerList();
                onOptionsReady(containerModelList);
            }
        });
    }

    private List<CommonOptionContainerModel> createOptionContainerList(){
        // The container gets no id, since createOptionsForContainer never looks at one.
        CommonOptionContainerModel termContainer = new CommonOptionContainerModel();
        termContainer.title = "学年/学期";
        List<CommonOptionContainerModel> containerModelList = new ArrayList<>();
        List<CommonOptionModel> options = createOptionsForContainer(termContainer);
        // With an empty term list no option is preselected, and loadData then returns without
        // making a request.
        if(options != null && options.size() > 0){
            termContainer.selectOption = options.get(0);
        }
        containerModelList.add(termContainer);
        return containerModelList;
    }

    private List<CommonOptionModel> createOptionsForContainer(CommonOptionContainerModel container){
        List<CommonOptionModel> optionList = new ArrayList<>();
        if(container == null || termModelList == null){
            return optionList;
        }
        for(int i=0;i<termModelList.size();i++){
            TermModel term = termModelList.get(i);
            CommonOptionModel optionModel = new CommonOptionModel();
            // The id packs the year and term index for loadData to split: year "2019" with
            // termIndex "1" gives "2019_1" and the title "2019~2020学年 " followed by the term name.
            optionModel.id = term.year+"_"+term.termIndex;
            // term.year must parse as an integer to build the end year of the range.
            optionModel.title = term.year+"~"+(Integer.parseInt(term.year)+1)+"学年 " + term.term;
            optionList.add(optionModel);
        }
        return optionList;
    }

    private void onOptionsReady(List<CommonOptionContainerModel> optionContainers){
        if(optionContainers == null){
            return;
        }
        pickerView.setOptionList(optionContainers);
    }

    private void loadData(){
        // Each guard below returns quietly and leaves the list as it was.
        if(containerModelList == null || containerModelList.size() < 1){
            return;
        }
        CommonOptionContainerModel termContainer = containerModelList.get(0);
        if(termContainer.selectOption == null || TextUtils.isEmpty(termContainer.selectOption.id)){
            return;
        }

        // Splitting "2019_1" gives ["2019", "1"]; any other number of parts, for example a year
        // that contains an underscore, fails the length check.
        String[] args = termContainer.selectOption.id.split("_");
        if(args == null || args.length != 2){
            return;
        }
        // The spinner is shown only after every check passes, so an early return never leaves it
        // up.
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().teacherCoursePlan(args[0], args[1], new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel apiResponse, ErrorModel error) {
                Loading.hide();
                if(error != null){
                    listView.showError(error);
                    return;
                }
                // onBindViewHolder later casts each element to TeacherCourseSearchModel.
                listView.setAllData((List) result,false);
            }
        });
    }

    private void addViewToLinearLayout(LinearLayout mainLayout,String title,String content){
        // The view is inflated without a parent, so the explicit layout params below set the
        // line's size.
        View view = LayoutInflater.from(TeacherPlanActivity.this).inflate(R.layout.view_single_title,null);
        TextView titleView = view.findViewById(R.id.title);
        TextView contentView = view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setText(content);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.addView(view,lParams);
    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView refreshRecyclerView, Object entity) {
        return R.layout.item_search_result_multi_line;
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView refreshRecyclerView) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView refreshRecyclerView) {
        //dont do anything
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView refreshRecyclerView, BaseViewHolder holder, Object entity) {
        TeacherCourseSearchModel courseSearchModel = (TeacherCourseSearchModel)entity;
        holder.setText(R.id.title,courseSearchModel.courseName);
        LinearLayout layout = holder.getView(R.id.content);
        // Rows are recycled, so lines left from an earlier entity are removed before the eight new
        // lines are added.
        layout.removeAllViews();

        // Null hours show as "0": theory "32" with practice null gives "理论学时 32 实验学时 0".
        String studyTime = "理论学时 "+(courseSearchModel.studyHourTheory == null?"0":courseSearchModel.studyHourTheory)+" "+"实验学时 "+(courseSearchModel.studyHourPractice == null?"0":courseSearchModel.studyHourPractice);

        addViewToLinearLayout(layout,"课程号",courseSearchModel.courseNumber);
        addViewToLinearLayout(layout,"开课课号",courseSearchModel.courseBeginNumber);
        addViewToLinearLayout(layout,"课程类别",courseSearchModel.courseType);
        addViewToLinearLayout(layout,"课程类型",courseSearchModel.courseCategory);
        addViewToLinearLayout(layout,"选课校区",courseSearchModel.courseYard);
        addViewToLinearLayout(layout,"开课单位",courseSearchModel.depart);
        addViewToLinearLayout(layout,"考核方式",courseSearchModel.examType);
        addViewToLinearLayout(layout,"课程学时",studyTime);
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
