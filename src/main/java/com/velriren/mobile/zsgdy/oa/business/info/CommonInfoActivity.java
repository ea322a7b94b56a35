/*
 * Shows a paged list of info items from one category, read from the launching intent, plus a
 * search view that pages its own results the same way. The list and the search view both call back
 * into this activity, and each pair of callbacks feeds loadData, which fetches pages of 20 through
 * the info data service. Both render rows with bindHolder. Selecting a row in either marks it
 * read, redraws both, and opens the detail screen with the item id and category.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.InfoModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.DisableSearchView;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.SearchView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ISearchView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ISearchViewCallback;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.DateUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.util.List;

public class CommonInfoActivity extends BaseActivity
    implements IRefreshRecyclerViewCallback, ISearchViewCallback {
  private DisableSearchView disableSearchView;
  @BindView(R.id.navigationBar)
  protected NavigationBar navigationBar;
  @BindView(R.id.listview)
  protected RefreshRecyclerView listView;
  @BindView(R.id.searchview)
  protected SearchView searchView;
  /**
   * Default category when the intent has no extras; initData replaces it before the title is set
   * or any data is requested.
   */
  private BusinessConfig.InfoType infoType = BusinessConfig.InfoType.SchoolNotice;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initData must run before initView, because initView sets the title from infoType and starts
    // the first load, which sends it.
    initData();
    initView();
  }

  private void initView() {
    // The layout must be set before ButterKnife.bind, which looks up the annotated views in it;
    // everything below relies on those fields.
    setContentView(R.layout.activity_info);
    ButterKnife.bind(this);

    setupNavigationBar();
    // Header row that looks like a search box; tapping it opens the real search view, keyed by
    // this activity's simple class name.
    disableSearchView = new DisableSearchView(this);
    disableSearchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchView.show(CommonInfoActivity.this, CommonInfoActivity.this.getClass().getSimpleName());
      }
    });
    listView.setHeaderView(disableSearchView);
    listView.setRefreshEnable(true);
    listView.setLoadMoreEnable(true);
    listView.setScrollToTopEnable(true);
    // The callback is registered before startRefresh, so the refresh reaches onStartRefresh here,
    // which loads the first page.
    listView.setCallback(this);
    listView.startRefresh();
  }

  private void setupNavigationBar() {
    // A category not listed keeps whatever title the bar already has.
    switch (this.infoType) {
      case SchoolNotice:
        this.navigationBar.setTitle("学校通知");
        break;
      case DepartNotice:
        this.navigationBar.setTitle("部门通知");
        break;
      case NewestMessage:
        this.navigationBar.setTitle("最新消息");
        break;
      case PartyDoc:
        this.navigationBar.setTitle("党发文件");
        break;
      case OfficialDoc:
        this.navigationBar.setTitle("政发文件");
        break;
      case PublicInfo:
        this.navigationBar.setTitle("信息公开");
        break;
    }
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) return;
    // The category arrives as an int extra; showDetail passes it on to the detail screen as an int
    // too, taken from the enum's ordinal.
    this.infoType = BusinessConfig.InfoType.valueOf(bundle.getInt("type"));
  }

  private void loadData(final IRefreshRecyclerView sender, final boolean more, final String key) {
    // Refresh starts at 0. Load more starts after the rows already shown, so 40 loaded rows give
    // start 40 and a request for rows 40 to 59.
    final int start = more ? sender.getItemCount() : 0;
    int limit = 20;
    DataServiceManager.getInstance().getInfoDataService().infoList(this.infoType, start, limit, key, new APICallback() {
      @Override
      public void onAPIResponse(Object result, APIResponseModel rsp, ErrorModel error) {
        // Drop results of a search whose text has changed since the request
        if (!TextUtils.isEmpty(key) && !key.equals(CommonInfoActivity.this.searchView.getSearchText())) {
          return;
        }

        // A null key (plain list paging) always passes the check above, so only search responses
        // can be dropped.
        if (error != null)
          sender.showError(error);
        else {
          List<InfoModel> models = (List<InfoModel>)result;
          // A full page of 20 means more may follow, so load more stays on. If 13 rows come back,
          // that marks the end, and a null list also counts as the end.
          if (more)
            sender.appendData(models, models != null && models.size() >= 20);
          else
            sender.setAllData(models, models != null && models.size() >= 20);
        }
      }
    });
  }

  private void showDetail(Object data) {
    InfoModel model = (InfoModel)data;
    // Clearing isNew and then reloading both lists redraws this row in normal style, in whichever
    // list shows it, before the detail screen opens.
    model.isNew = false;
    this.listView.reloadData();
    this.searchView.reloadData();
    Bundle bundle = new Bundle();
    bundle.putString("id", model.id);
    bundle.putInt("type", this.infoType.ordinal());
    ActivityStack.getInstance().push(CommonInfoDetailActivity.class, bundle);
  }

  private void bindHolder(BaseViewHolder holder, Object data) {
    InfoModel model = (InfoModel) data;
    holder.setText(R.id.title, model.title);
    holder.setText(R.id.detail1, model.depart + " " + DateUtil.listFormatString(model.time));
    TextView titleView = holder.getView(R.id.title);
    // Both branches set size and boldness explicitly because row views are reused; without that, a
    // new item's large bold title would carry over to a read item.
    if (model.isNew == false) {
      titleView.setTextSize(15);
      titleView.getPaint().setFakeBoldText(false);
    } else {
      titleView.setTextSize(18);
      titleView.getPaint().setFakeBoldText(true);
    }
  }

  @Override
  public void onBindViewHolder(IRefreshRecyclerView sender, BaseViewHolder holder, Object data) {
    bindHolder(holder, data);
  }

  @Override
  public void onBindSectionHeader(IRefreshRecyclerView sender, BaseViewHolder holder, SectionModel data) {

  }

  @Override
  public void onBindSectionFooter(IRefreshRecyclerView sender, BaseViewHolder holder, SectionModel data) {

  }

  @Override
  public int layoutIdForData(IRefreshRecyclerView sender, Object data) {
    return R.layout.item_info;
  }

  @Override
  public void onSelectData(IRefreshRecyclerView sender, Object data) {
    showDetail(data);
  }

  @Override
  public void onStartRefresh(IRefreshRecyclerView sender) {
    // Plain list loads pass a null key, so the whole category is listed unfiltered.
    loadData(sender, false, null);
  }

  @Override
  public void onStartLoadMore(IRefreshRecyclerView sender) {
    loadData(sender, true, null);
  }

  /**
   * The search callbacks mirror the list ones, with the same binding, layout and selection.
   * loadData gets the search key so it can drop results that arrive after the text has changed.
   */
  @Override
  public void onBindViewHolder(ISearchView sender, BaseViewHolder holder, Object data) {
    bindHolder(holder, data);
  }

  @Override
  public void onBindSectionHeader(ISearchView sender, BaseViewHolder holder, SectionModel data) {

  }

  @Override
  public void onBindSectionFooter(ISearchView sender, BaseViewHolder holder, SectionModel data) {

  }

  @Override
  public int layoutIdForData(ISearchView sender, Object data) {
    return R.layout.item_info;
  }

  @Override
  public void onSelectData(ISearchView sender, Object data) {
    showDetail(data);
  }

  @Override
  public void onStartRefresh(ISearchView sender, String key) {
    loadData(sender, false, key);
  }

  @Override
  public void onStartLoadMore(ISearchView sender, String key) {
    loadData(sender, true, key);
  }
}
