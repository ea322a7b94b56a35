/*
 * Shows a student's grade report for one academic term chosen in a picker that sits as the list
 * header. onCreate sets up the views and fetches the terms. The terms become one picker container
 * whose first option is preselected. A search splits the chosen option's id back into year and
 * term index and requests the report. Each StudentReportModel row shows the course name, a line
 * with credit and exam kind, and a line with the score. termModelList and containerModelList are
 * filled by the term callback and read later by the picker callbacks and loadData.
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
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.model.StudentReportModel;
import com.velriren.mobile.zsgdy.oa.model.TermModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

public class StudentReportActivity extends BaseActivity implements IRefreshRecyclerViewCallback {
    @BindView(R.id.navigationBar)
    protected NavigationBar                    navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView              listView;
    /**
     * Header built in code. It is hidden until terms load and stays hidden if the term request
     * fails.
     */
    private   CommonOptionPickerView           pickerView;
    /**
     * Terms from the last successful request. While it is null, option lists come out empty.
     */
    private   List<TermModel>                  termModelList;
    /**
     * Holds one container when set. loadData uses only element 0.
     */
    private   List<CommonOptionContainerModel> containerModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because the term callback uses pickerView and listView.
        init();
        loadOptionsData();
    }

    private void init() {
        setContentView(R.layout.activity_common_search);
        // Binding needs the layout that setContentView has just set.
        ButterKnife.bind(this);
        navigationBar.setTitle("成绩单");
        pickerView = new CommonOptionPickerView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(layoutParams);
        pickerView.setVisibility(View.INVISIBLE);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public void onOptionSelected(CommonOptionPickerView view, CommonOptionContainerModel container, CommonOptionModel selectOption) {

            }

            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView view, CommonOptionContainerModel container) {
                // Rebuilds the option list from termModelList on every call.
                return createOptionsForContainer(container);
            }

            @Override
            public void onSearch(CommonOptionPickerView view, List<CommonOptionContainerModel> containers) {
                // Ignores the containers argument and reads the selection from containerModelList.
                loadData();
            }
        });

        listView.setHeaderView(pickerView);
        // Refresh and load-more are off, so requests come only from the picker's search.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    private void loadOptionsData() {
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().studentReportTerms(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel responseModel, ErrorModel error) {
                Loading.hide();
                // On failure the picker stays hidden and the list shows the error.
                if (error != null) {
                    pickerView.setVisibility(View.INVISIBLE);
                    listView.showError(error);
                    return;
                }
                pickerView.setVisibility(View.VISIBLE);
                // Must be stored before createOptionContainerList, which reads it through
                // createOptionsForContainer.
                termModelList = (List<TermModel>) result;
                containerModelList = createOptionContainerList();
                onOptionsReady(containerModelList);
            }
        });
    }

    /**
     * Builds the one year/term container and preselects its first option. With no terms,
     * selectOption stays null and a search does nothing.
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
     * Builds one option per term with id year + "_" + termIndex. For example, year "2020" with
     * termIndex 1 gives "2020_1" and a title starting "2020~2021". A non-numeric year throws
     * NumberFormatException in parseInt. The result is empty but never null.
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
     * A null list leaves the picker unchanged.
     */
    private void onOptionsReady(List<CommonOptionContainerModel> containerModelList) {
        if (containerModelList == null) {
            return;
        }
        pickerView.setOptionList(containerModelList);
    }

    /**
     * Requests the report for the selected term. It returns without a request on a missing
     * container, a missing selection, an empty id, or an id that does not split into exactly two
     * parts.
     */
    private void loadData() {
        if (containerModelList == null || containerModelList.size() < 1) {
            return;
        }
        CommonOptionContainerModel containerModel = containerModelList.get(0);
        if (containerModel.selectOption == null || TextUtils.isEmpty(containerModel.selectOption.id)) {
            return;
        }
        // "2020_1" becomes ["2020", "1"]. An extra underscore gives three parts, and "2020_" gives
        // one part because split drops trailing empty strings.
        String[] strings = containerModel.selectOption.id.split("_");
        if (strings == null || strings.length != 2) {
            return;
        }
        // Shown only after the checks pass, and hidden again in both branches of the callback.
        Loading.show();

        DataServiceManager.getInstance().getSearchDataService().studentReport(strings[0], strings[1], new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel responseModel, ErrorModel error) {
                Loading.hide();
                if (error != null) {
                    listView.showError(error);
                    return;
                }
                List<StudentReportModel> list = (List<StudentReportModel>) result;
                listView.setAllData(list, false);
            }
        });
    }

    /**
     * Refresh and load-more are disabled in init, and taps are unused, so these callbacks are
     * empty.
     */
    @Override
    public void onStartRefresh(IRefreshRecyclerView recyclerView) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView recyclerView) {

    }

    @Override
    public void onSelectData(IRefreshRecyclerView recyclerView, Object data) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView recyclerView, Object data) {
        // Uses the fixed-field result layout, so there are no child views to clear on rebind.
        return R.layout.item_search_result;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView recyclerView, BaseViewHolder viewHolder, Object data) {
        StudentReportModel model = (StudentReportModel) data;
        viewHolder.setText(R.id.title, model.courseName);
        // Credit and exam kind share one line, and the score goes on the second detail line.
        viewHolder.setText(R.id.detail1, "学分:" + model.studyScore + "  考试性质:" + model.exam);
        viewHolder.setText(R.id.detail2, "成绩:" + model.examScore);
    }

    @Override
    public void onBindSectionHeader(IRefreshRecyclerView recyclerView, BaseViewHolder baseViewHolder, SectionModel sectionModel) {

    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView recyclerView, BaseViewHolder baseViewHolder, SectionModel sectionModel) {

    }
}
