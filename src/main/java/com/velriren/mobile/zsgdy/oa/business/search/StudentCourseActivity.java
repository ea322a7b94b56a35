/*
 * Shows a student's course selections for one academic term, picked in a header above the list. On
 * creation the views are set up and the term list is fetched. Each returned TermModel becomes an
 * option in a single picker container, and the first option is preselected. When the picker asks
 * for a search, the selected option's id is split back into year and term index and sent to the
 * course query. The returned StudentCourseModel list fills the list, and each row shows the course
 * name above three labelled lines. termModelList and containerModelList are filled by the term
 * callback and read later by the picker callbacks and the search.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velriren.mobile.zsgdy.oa.model.StudentCourseModel;
import com.velriren.mobile.zsgdy.oa.model.TermModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

public class StudentCourseActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    @BindView(R.id.navigationBar)
    protected NavigationBar                  navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView            listView;
    /**
     * Header for the list, built in code rather than bound. It stays hidden until the term list
     * arrives.
     */
    private   CommonOptionPickerView         pickerView;
    /**
     * Terms from the last successful term request. While it is null, no options are built.
     */
    private   List<TermModel>                termModelList;
    /**
     * Once set it holds exactly one container. loadData reads only index 0 and that container's
     * selectOption.
     */
    private   List<CommonOptionContainerModel> containerModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first, because the term callback uses pickerView and listView, which exist
        // only after init has bound and built them.
        init();
        loadOptionsData();
    }

    private void init() {
        // The content view must be set before ButterKnife.bind, which looks up the annotated
        // fields in this layout.
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        navigationBar.setTitle("选课查询");
        pickerView = new CommonOptionPickerView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(layoutParams);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public void onOptionSelected(CommonOptionPickerView view, CommonOptionContainerModel container, CommonOptionModel selectOption) {

            }

            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView view, CommonOptionContainerModel container) {
                // Builds new option objects from termModelList on every call, so the shown options
                // follow the latest term response.
                return createOptionsForContainer(container);
            }

            @Override
            public void onSearch(CommonOptionPickerView view, List<CommonOptionContainerModel> containers) {
                // The containers passed in are ignored; loadData reads the selection from
                // containerModelList.
                loadData();
            }
        });
        // INVISIBLE rather than GONE, so the header keeps its space while the terms load.
        pickerView.setVisibility(View.INVISIBLE);

        listView.setHeaderView(pickerView);
        // Pull-to-refresh and load-more are off, so the only way to fetch data is the picker's
        // search.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);

    }

    private void loadOptionsData() {
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().studentCourseTerms(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel responseModel, ErrorModel error) {
                Loading.hide();
                // On failure the picker stays hidden and the list shows the error, which leaves
                // nothing to search from.
                if (error != null) {
                    pickerView.setVisibility(View.INVISIBLE);
                    listView.showError(error);
                    return;
                }
                pickerView.setVisibility(View.VISIBLE);
                // Stored before the containers are built, because createOptionsForContainer reads
                // this field.
                termModelList = (List<TermModel>) result;
                containerModelList = createOptionContainerList();
                onOptionsReady(containerModelList);
            }
        });
    }

    /**
     * Builds the single year/term container and preselects its first option, so a search can run
     * before the user picks anything. With no terms the container is still added but selectOption
     * stays null, and loadData then returns without sending a request.
     */
    private List<CommonOptionContainerModel> createOptionContainerList() {
        CommonOptionContainerModel containerModel = new CommonOptionContainerModel();
        containerModel.title = "学年/学期";

        List<CommonOptionContainerModel> list = new ArrayList<>();

        //默认选中第一个选项
        List<CommonOptionModel> optionList = createOptionsForContainer(containerModel);
        if (optionList != null && optionList.size() > 0) {
            containerModel.selectOption = optionList.get(0);
        }
        list.add(containerModel);
        return list;
    }

    /**
     * Turns each term into one option, with id as year + "_" + termIndex and a title spanning the
     * academic year. For example, year "2019" with termIndex 2 gives id "2019_2" and a title
     * starting "2019~2020" followed by the term text. A non-numeric year makes Integer.parseInt
     * throw NumberFormatException. A null container or no terms gives an empty list, never null.
     */
    private List<CommonOptionModel> createOptionsForContainer(CommonOptionContainerModel containerModel) {
        List<CommonOptionModel> optionList = new ArrayList<>();
        if (containerModel == null) {
            return optionList;
        }
        if (termModelList == null) {
            return optionList;
        }
        for (int i = 0; i < termModelList.size(); i++) {
            TermModel termModel = termModelList.get(i);
            CommonOptionModel optionModel = new CommonOptionModel();
            optionModel.id = termModel.year + "_" + termModel.termIndex;
            optionModel.title = termModel.year + "~" + (Integer.parseInt(termModel.year) + 1) + "学年 " + termModel.term;
            optionList.add(optionModel);
        }
        return optionList;
    }

    /**
     * Hands the containers to the picker. A null list leaves the picker as it was.
     */
    private void onOptionsReady(List<CommonOptionContainerModel> containerModelList) {
        if (containerModelList == null) {
            return;
        }
        pickerView.setOptionList(containerModelList);
    }

    /**
     * Runs the course query for the selected term. It returns silently when there is no container,
     * no selection, an empty id, or an id that does not split into exactly two parts.
     */
    private void loadData() {
        if(containerModelList == null || containerModelList.size()< 1){
            return;
        }
        CommonOptionContainerModel containerModel = containerModelList.get(0);
        if(containerModel.selectOption == null || TextUtils.isEmpty(containerModel.selectOption.id)){
            return;
        }
        // Reverses the id built in createOptionsForContainer, so "2019_2" gives ["2019", "2"]. A
        // year containing "_" gives three parts, and "2019_" gives one part because split drops
        // trailing empty strings. Both cases stop here.
        String[] strings = containerModel.selectOption.id.split("_");
        if(strings == null || strings.length != 2){
            return;
        }
        // Shown only after every check has passed, so no early return leaves a loading indicator
        // behind. The callback hides it on both the error path and the success path.
        Loading.show();

        DataServiceManager.getInstance().getSearchDataService().studentCourse(strings[0], strings[1], new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel responseModel, ErrorModel error) {
                Loading.hide();
                if(error !=null){
                    listView.showError(error);
                    return;
                }
                List<StudentCourseModel> modelList = (List<StudentCourseModel>) result;
                listView.setAllData(modelList,false);
            }
        });
    }

    /**
     * Refresh and load-more are switched off in init, so these callbacks do nothing.
     */
    @Override
    public void onStartRefresh(IRefreshRecyclerView recyclerView) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView recyclerView) {

    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onSelectData(IRefreshRecyclerView recyclerView, Object data) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView recyclerView, Object data) {
        return R.layout.item_search_result_multi_line;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView recyclerView, BaseViewHolder viewHolder, Object data) {
        StudentCourseModel model = (StudentCourseModel) data;
        viewHolder.setText(R.id.title, model.courseName);
        LinearLayout linearLayout = viewHolder.getView(R.id.content);
        // Holders are reused, so the lines from the item bound last are cleared first. Without
        // this, each rebind would append three more lines.
        linearLayout.removeAllViews();
        addViewToLinearLayout(linearLayout, "学分", model.studyScore);
        addViewToLinearLayout(linearLayout, "考核方式", model.examType);
        addViewToLinearLayout(linearLayout, "课程类别", model.category);
    }

    /**
     * Inflates one title/content pair and appends it at full width. The view is inflated with a
     * null parent, so it gets no layout params, which is why they are passed to addView.
     */
    private void addViewToLinearLayout(LinearLayout linearLayout, String title, String content) {
        View childView = LayoutInflater.from(this).inflate(R.layout.view_single_title, null);
        TextView titleView = childView.findViewById(R.id.title);
        titleView.setText(title);
        TextView contentView = childView.findViewById(R.id.content);
        contentView.setText(content);
        linearLayout.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onBindSectionHeader(IRefreshRecyclerView recyclerView, BaseViewHolder baseViewHolder, SectionModel sectionModel) {

    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView recyclerView, BaseViewHolder baseViewHolder, SectionModel sectionModel) {

    }
}
