/*
 * Lists a student's exam arrangements with pull-to-refresh and no paging. After init binds the
 * views and registers this activity as the list callback, onCreate starts a refresh.
 * onStartRefresh requests the exam plan and puts either the returned ExamPlanModel list or the
 * error into the list. Each row shows the course name above two labelled lines, one for the exam
 * time and one for the place.
 */
package com.velriren.mobile.zsgdy.oa.business.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.ExamPlanModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.DateUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.List;

public class StudentExamPlanActivity extends BaseActivity implements IRefreshRecyclerViewCallback {

    @BindView(R.id.navigationBar)
    protected NavigationBar       navigationBar;
    @BindView(R.id.listview)
    protected RefreshRecyclerView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, so listView is bound and its callback set before the refresh
        // starts.
        init();
        listView.startRefresh();
    }

    private void init() {
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        navigationBar.setTitle("考试安排");
        // Refresh stays on so the user can request the plan again. Load-more is off, and each
        // response replaces every row through setAllData.
        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(false);
        listView.setScrollToTopEnable(false);
        listView.setCallback(this);
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView recyclerView) {
        // Sends no parameters and shows no Loading overlay. On error the list shows the error
        // instead of rows.
        DataServiceManager.getInstance().getSearchDataService().studentExamPlan(new APICallback() {
            @Override
            public void onAPIResponse(Object result, APIResponseModel responseModel, ErrorModel error) {
                if (error != null) {
                    listView.showError(error);
                    return;
                }
                List<ExamPlanModel> list = (List<ExamPlanModel>) result;
                listView.setAllData(list, false);
            }
        });
    }

    /**
     * Load-more is switched off and rows have no tap action, so these callbacks stay empty.
     */
    @Override
    public void onStartLoadMore(IRefreshRecyclerView recyclerView) {

    }

    @Override
    public void onSelectData(IRefreshRecyclerView recyclerView, Object data) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView recyclerView, Object data) {
        return R.layout.item_search_result_multi_line;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView recyclerView, BaseViewHolder viewHolder, Object data) {
        ExamPlanModel model = (ExamPlanModel) data;
        viewHolder.setText(R.id.title, model.courseName);

        LinearLayout linearLayout = viewHolder.getView(R.id.content);
        // Holders are reused, so the lines from the item bound last are removed before the two new
        // ones are added.
        linearLayout.removeAllViews();
        // The exam time goes through DateUtil.defaultDateString, while the address is shown
        // unchanged.
        addViewToLinearLayout(linearLayout, "考试时间", DateUtil.defaultDateString(model.time));
        addViewToLinearLayout(linearLayout, "考试地点", model.address);
    }

    /**
     * Inflates one title/content pair with a null parent, so full-width layout params are supplied
     * in addView.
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
