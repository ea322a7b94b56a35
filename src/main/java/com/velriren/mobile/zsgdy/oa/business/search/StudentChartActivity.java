/*
 * Implements the personal timetable screen. A one-container picker offers teaching weeks 1 to 20,
 * built locally with week 1 selected, so no request is made until the user searches. On search, it
 * asks the search data service for the student's chart for the chosen week id. Each result is
 * shown as a row titled with the course name and has lines for lesson time, place and teacher.
 * containerModelList holds the single week container that loadData reads.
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
import com.velriren.mobile.zsgdy.oa.model.StudentChartModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.ArrayList;
import java.util.List;

public class StudentChartActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;
    private CommonOptionPickerView pickerView;
    /**
     * Holds one container, at index 0, which loadData reads.
     */
    private List<CommonOptionContainerModel> containerModelList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadOptionsData();
    }

    private void init() {
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        navigationBar.setTitle("个人课表");
        pickerView = new CommonOptionPickerView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerView.setLayoutParams(layoutParams);
        pickerView.setSearchListener(new CommonOptionPickerView.OnSearchListener() {
            @Override
            public List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView optionPickerView, CommonOptionContainerModel container) {
                // Every non-null container gets the same 20 weeks, so reopening the picker always
                // rebuilds the full list.
                return createOptionsForContainer(container);
            }

            @Override
            public void onOptionSelected(CommonOptionPickerView optionPickerView, CommonOptionContainerModel container, CommonOptionModel selectedOption) {

            }

            @Override
            public void onSearch(CommonOptionPickerView optionPickerView, List<CommonOptionContainerModel> models) {
                loadData();
            }
        });
        listView.setHeaderView(pickerView);
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    private void loadOptionsData() {
        containerModelList = createOptionContainerList();
        onOptionsReady(containerModelList);
    }

    private List<CommonOptionContainerModel> createOptionContainerList() {
        CommonOptionContainerModel courseContainer = new CommonOptionContainerModel();
        courseContainer.title = "教学周";
        // The container has no id. The default is week 1, whose id is "1". get(0) cannot fail
        // because a non-null container always yields 20 options.
        courseContainer.selectOption = createOptionsForContainer(courseContainer).get(0);
        List<CommonOptionContainerModel> retArr = new ArrayList<>();
        retArr.add(courseContainer);
        return retArr;
    }

    private List<CommonOptionModel> createOptionsForContainer(CommonOptionContainerModel container) {
        List<CommonOptionModel> retArr = new ArrayList<>();
        if (container == null) {
            return retArr;
        }
        // Ids are the week numbers as strings; for example i=3 gives id "3" and title "第3周".
        for (int i = 1; i <= 20; i++) {
            CommonOptionModel model = new CommonOptionModel();
            model.id = "" + i;
            model.title = "第" + i + "周";
            retArr.add(model);
        }
        return retArr;
    }

    private void onOptionsReady(List<CommonOptionContainerModel> containerModels) {
        if (containerModels == null) {
            return;
        }
        pickerView.setOptionList(containerModels);
    }

    private void loadData() {
        // Without a container or a selected week id, the method returns silently: no loading
        // indicator, and the list is unchanged.
        if (containerModelList == null || containerModelList.size() < 1) {
            return;
        }
        CommonOptionContainerModel container = containerModelList.get(0);
        if (container.selectOption == null || TextUtils.isEmpty(container.selectOption.id)) {
            return;
        }
        Loading.show();
        DataServiceManager.getInstance().getSearchDataService().studentChartList(container.selectOption.id, new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel responseModel, ErrorModel errorModel) {
                Loading.hide();
                if (errorModel != null) {
                    listView.showError(errorModel);
                } else {
                    // Items are expected to be StudentChartModel, which onBindViewHolder casts
                    // each one to.
                    listView.setAllData((List<Object>) data, false);
                }
            }
        });
    }

    /**
     * Inflates a title and content pair and appends it at full width to the given layout.
     */
    private void addViewToLinearLayout(LinearLayout linearLayout, String title, String content) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_single_title, null);
        TextView textView = v.findViewById(R.id.title);
        textView.setText(title);
        textView = v.findViewById(R.id.content);
        textView.setText(content);
        linearLayout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView listView) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView listView) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView listView, Object data) {
        return R.layout.item_search_result_multi_line;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView listView, BaseViewHolder holder, Object data) {
        StudentChartModel model = (StudentChartModel) data;
        holder.setText(R.id.title, model.courseName);
        LinearLayout linearLayout = holder.getView(R.id.content);
        // Row holders are reused, so the old lines are removed first; without this, each rebind
        // would add three more lines.
        linearLayout.removeAllViews();
        addViewToLinearLayout(linearLayout, "上课时间", model.getLessonTime());
        addViewToLinearLayout(linearLayout, "上课地点", model.address);
        addViewToLinearLayout(linearLayout, "授课教师", model.teacher);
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
