/*
 * Wraps a pull-to-refresh list with a scroll-to-top button, converts caller data into adapter rows
 * and forwards refresh, load-more, selection, binding and scroll events to a callback and a scroll
 * listener. setAllData and appendData keep the caller's items in originDataArray and give the
 * adapter a flattened list. Each SectionModel becomes a header row, its items and a footer row,
 * and each row is wrapped in an ObjectHolder whose layout id is also its view type. The callback
 * must be set before data arrives, because it supplies the layout ids and no rows are built
 * without it. getItemCount counts that raw data, not adapter rows, and it drives the empty view
 * and the scroll-to-top button.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshViewScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RefreshRecyclerView extends LinearLayout implements
        IRefreshRecyclerView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.refresh_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.scroll_top)
    protected TextView scrollTopView;

    /**
     * Stays null until initAdapter runs, and initView calls setLoadMoreEnable before that, so the
     * null checks below matter during construction.
     */
    private ListViewAdapter adapter = null;
    private IRefreshRecyclerViewCallback callback;
    private IRefreshViewScrollListener scrollListener;
    private boolean refreshEnable = false;
    private boolean loadMoreEnable = false;
    /**
     * Gates the scroll-to-top button. initView turns it on.
     */
    private boolean canScrollTop;
    /**
     * Read from the XML attribute and 0 when absent. Only a value above 1 selects a grid.
     */
    private int columnCount;
    /**
     * Previous RecyclerView scroll state, kept so an idle transition can tell whether it came
     * straight from a drag or after a fling.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Created by setAllData. appendData adds to it and reads its last element, so setAllData has
     * to run first.
     */
    private List originDataArray;

    private static final int MESSAGE_CALCULATE_SCROLLTOP = 1;
    /**
     * Handler() attaches to the looper of the constructing thread. A queued recheck only runs when
     * the button is enabled and currently visible, so it can hide the button (for example when the
     * data shrank) and report the offset, but it never shows the button.
     */
    private Handler calculateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_CALCULATE_SCROLLTOP) {
                if (!canScrollTop) return;
                if (scrollTopView.getVisibility() != VISIBLE) return;
                onScrollOffsetChanged();
            }
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before init, because initView reads columnCount to choose the layout manager.
        initAttributes(attrs);
        init();
    }

    private void init() {
        initView();
        // Order matters: initView fills recyclerView through ButterKnife, and initAdapter binds
        // the adapter to it.
        initAdapter();
    }

    private void initAttributes(AttributeSet attrs) {
        // Values come from the refreshRecyclerView styleable. The TypedArray is recycled once
        // columnCount has been read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.refreshRecyclerView);
        columnCount = typedArray.getInt(R.styleable.refreshRecyclerView_columnCount, 0);
        typedArray.recycle();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, and
        // ButterKnife.bind then assigns the three @BindView fields.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_recycler, this);
        ButterKnife.bind(this, rootView);
        if (columnCount > 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        }
        else {
            // Only the single-column path gets the layout manager that setScrollable can lock.
            recyclerView.setLayoutManager(new ScrollableLinearLayoutManager(getContext()));
        }
        setRefreshEnable(true);
        // adapter is still null here, so only the flag is stored.
        setLoadMoreEnable(false);
        installScrollGesture();
        setScrollToTopEnable(true);
    }

    private void initAdapter() {
        ExceptionView emptyView = new ExceptionView(getContext());
        adapter = new ListViewAdapter(null);
        // Keeps header and footer views visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter holds the empty view inside a FrameLayout, which showEmpty and showError
        // read back as child 0.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (callback == null) return;
                // Every list given to the adapter goes through createObjectHolderList, so each row
                // is an ObjectHolder. Header and footer rows carry a SectionViewModel and are not
                // reported as selections.
                ObjectHolder item = (ObjectHolder) adapter.getItem(position);
                if (item.object == null) return;
                if (item.object instanceof SectionViewModel) {
                    // ignore header & footer item
                    return;
                }
                callback.onSelectData(RefreshRecyclerView.this, item.object);
            }
        });
    }

    private void installScrollGesture() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Maps RecyclerView states to listener events. DRAGGING means a drag began.
                // SETTLING means the finger lifted and a fling started. Idle straight after
                // DRAGGING means the drag ended without a fling, so both end events fire. Idle
                // after SETTLING fires only onScrollEnd.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (scrollListener != null) {
                        scrollListener.onScrollDidDragging(RefreshRecyclerView.this);
                    }
                }
                else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrollListener != null) {
                        scrollListener.onScrollEndDragging(RefreshRecyclerView.this);
                    }
                }
                else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (scrollListener != null) {
                        scrollListener.onScrollEndDragging(RefreshRecyclerView.this);
                        scrollListener.onScrollEnd(RefreshRecyclerView.this);
                    }
                }
                else {
                    if (scrollListener != null) {
                        scrollListener.onScrollEnd(RefreshRecyclerView.this);
                    }
                }
                // Stored after dispatch so the branches above compare against the previous state.
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll pass reports the offset and re-evaluates the button, which is how
                // the button hides after onScrollTopAction.
                onScrollOffsetChanged();
            }
        });
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // Delegates to the inner list so callers scroll the content, not this container.
        recyclerView.scrollTo(x, y);
    }

    @Override
    public void scrollBy(@Px int dx, @Px int dy) {
        recyclerView.scrollBy(dx, dy);
    }

    @OnClick(R.id.scroll_top)
    protected void onScrollTopAction() {
        // Without data there is nothing to scroll back to.
        if (getItemCount() > 0) {
            // view will hide after scrollToTop
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Decides by the first element only. A null or empty list counts as plain data.
     */
    private boolean isSectionArray(List list) {
        if (list == null) return false;
        if (list.size() == 0) return false;
        return list.get(0) instanceof SectionModel;
    }

    /**
     * Returns an empty list for null or empty input, and also when no callback is set, in which
     * case nothing is shown. Section rows keep their own layout id, and every other object asks
     * the callback for one.
     */
    private List createObjectHolderList(List list) {
        ArrayList holderList = new ArrayList();
        if (list == null) return holderList;
        if (list.size() == 0) return holderList;
        if (callback == null) return holderList;
        for (Object object : list) {
            ObjectHolder holder = new ObjectHolder();
            holder.object = object;
            if (object instanceof SectionViewModel) {
                holder.layoutId = ((SectionViewModel) object).layoutId;
            }
            else {
                holder.layoutId = callback.layoutIdForData(this, object);
            }
            holderList.add(holder);
        }
        return holderList;
    }

    /**
     * A layout id of 0 means no header or footer. For example, a section with header id h, two
     * items and footer 0 becomes [header row, item1, item2]. Every element must be a SectionModel,
     * or the cast throws.
     */
    private List createObjectListByTranslateSectionArray(List list) {
        ArrayList objectList = new ArrayList();
        if (list == null) return objectList;
        for (Object object : list) {
            SectionModel sectionModel = (SectionModel) object;
            if (sectionModel.headerLayoutId != 0) {
                SectionViewModel headerViewModel = new SectionViewModel();
                headerViewModel.layoutId = sectionModel.headerLayoutId;
                headerViewModel.isHeader = true;
                objectList.add(headerViewModel);
            }
            if (sectionModel.itemList != null && sectionModel.itemList.size() != 0) {
                objectList.addAll(sectionModel.itemList);
            }
            if (sectionModel.footerLayoutId != 0) {
                SectionViewModel footerViewModel = new SectionViewModel();
                footerViewModel.layoutId = sectionModel.footerLayoutId;
                footerViewModel.isHeader = false;
                objectList.add(footerViewModel);
            }
        }
        return objectList;
    }

    /**
     * Only touches load-more state when the adapter has it enabled. With no data it shows the
     * empty message and ends load-more. Otherwise shouldLoadMore picks between ending and
     * completing.
     */
    private void loadComplete(boolean shouldLoadMore) {
        if (getItemCount() == 0) {
            showEmpty("暂无数据");
            if (adapter.isLoadMoreEnable()) {
                adapter.loadMoreEnd();
            }
        }
        else {
            if (adapter.isLoadMoreEnable()) {
                if (shouldLoadMore == false) {
                    adapter.loadMoreEnd();
                }
                else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * Returns silently when there is no empty view or its first child is not an ExceptionView. The
     * click listener is cleared so that, unlike the error state, the empty state does not retry on
     * tap.
     */
    private void showEmpty(String message) {
        if (adapter.getEmptyViewCount() == 0) return;
        FrameLayout emptyRootView = (FrameLayout) adapter.getEmptyView();
        View tmp = emptyRootView.getChildAt(0);
        if (tmp instanceof ExceptionView == false) return;
        ExceptionView emptyView = (ExceptionView) tmp;
        emptyView.showEmpty(message);
        emptyView.setOnClickListener(null);
    }

    private void showScrollToTopIfDataFilled() {
        // Rechecks the button 500 ms later through calculateHandler. Each call queues its own
        // message.
        calculateHandler.sendEmptyMessageDelayed(MESSAGE_CALCULATE_SCROLLTOP, 500);
    }

    private void onScrollOffsetChanged() {
        // Vertical offset in pixels, used both for the listener and for the 45 dp threshold below.
        int offsetY = recyclerView.computeVerticalScrollOffset();
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, recyclerView.computeHorizontalScrollOffset(), offsetY);
        }
        // The button needs an offset of at least 45 dp, some data and the feature enabled. At
        // density 3, for example, the threshold is 135 px.
        if (offsetY >= ConvertUtils.dp2px(45) && getItemCount() > 0 && canScrollTop) {
            scrollTopView.setVisibility(VISIBLE);
        }
        else {
            scrollTopView.setVisibility(GONE);
        }
    }

    @Override
    public void setAllData(List allData, boolean shouldLoadMore) {
        // A full reload always ends the refresh spinner, whether it came from a pull or from
        // startRefresh.
        refreshLayout.setRefreshing(false);
        // A new list, so later appends and removes never change the caller's list object.
        // SectionModel elements are shared, though, and appendData may change their itemList.
        originDataArray = new ArrayList();
        List finalList = null;
        if (allData != null) {
            originDataArray.addAll(allData);
            // Section data is flattened first, and plain data goes through as is. Both are then
            // wrapped in holders.
            finalList = isSectionArray(allData) ? createObjectListByTranslateSectionArray(allData) : allData;
            finalList = createObjectHolderList(finalList);
        }
        // A null argument passes null here, which the adapter treats as an empty list.
        adapter.setNewData(finalList);
        loadComplete(shouldLoadMore);
        showScrollToTopIfDataFilled();
    }

    @Override
    public void appendData(List subData, boolean shouldLoadMore) {
        // Collects unwrapped rows (items plus header and footer placeholders) to be appended to
        // the adapter.
        ArrayList finalList = new ArrayList();
        if (subData != null && subData.size() != 0) {
            if (!isSectionArray(subData)) {
                originDataArray.addAll(subData);
                finalList.addAll(subData);
            }
            else {
                // 多页的section数据，上一分页的最后一条与当前分页的第一条数据的id可能相同
                SectionModel prevLastSectionModel = (SectionModel) originDataArray.get(originDataArray.size() - 1);
                // Pages can split one section. When the new first section has the same non-empty
                // id as the stored last section, both are merged instead of a second header being
                // added.
                SectionModel currentFirstSectionModel = (SectionModel) subData.get(0);
                // prev/next is existed.
                if (!TextUtils.isEmpty(currentFirstSectionModel.id) && currentFirstSectionModel.id.equals(prevLastSectionModel.id)) {
                    // 当前分页的section没有数据时，沿用上一页的数据
                    if (currentFirstSectionModel.itemList == null) {
                        // The continued section has no new rows, so it takes over the earlier
                        // items and only its footer (if any) is appended.
                        currentFirstSectionModel.itemList = prevLastSectionModel.itemList;
                    }
                    // 拼接上一页同一section中的数据
                    else {
                        // Only the new items go to the adapter because the earlier ones are
                        // already shown. The model then holds the full list: previous [a,b] plus
                        // current [c] shows c after b and stores [a,b,c].
                        finalList.addAll(currentFirstSectionModel.itemList);
                        if (prevLastSectionModel.itemList != null) currentFirstSectionModel.itemList.addAll(0, prevLastSectionModel.itemList);
                    }

                    // 更换Footer视图
                    if (prevLastSectionModel.footerLayoutId > 0) {
                        // 将上一页的尾部视图移除，重新绑定共用的
                        int lastItemIndex = adapter.getData().size() - 1;
                        // The stored last section was the final one shown, so the last data row is
                        // its footer. It is removed so the shared footer can be re-added after the
                        // new items.
                        adapter.remove(lastItemIndex);
                        SectionViewModel footerModel = new SectionViewModel();
                        footerModel.isHeader = false;
                        // Keeps the current page's footer when it has one, otherwise the previous
                        // one. The merged model gets the same id so convert's position walk stays
                        // consistent.
                        footerModel.layoutId = currentFirstSectionModel.footerLayoutId > 0 ? currentFirstSectionModel.footerLayoutId : prevLastSectionModel.footerLayoutId;
                        finalList.add(footerModel);
                        // 保证合并数据是全量的，使用footerLayoutId判断视图类型
                        currentFirstSectionModel.footerLayoutId = footerModel.layoutId;
                    }
                    // 上一页没有footer时，添加当前页的footer
                    else if (currentFirstSectionModel.footerLayoutId > 0) {
                        // The previous page ended without a footer, so the current page's footer
                        // is appended after the new items.
                        SectionViewModel footerModel = new SectionViewModel();
                        footerModel.isHeader = false;
                        footerModel.layoutId = currentFirstSectionModel.footerLayoutId;
                        finalList.add(footerModel);
                    }

                    if (subData.size() > 1) {
                        // Sections after the merged one are flattened normally, each with its own
                        // header.
                        List translatedSection = createObjectListByTranslateSectionArray(subData.subList(1, subData.size()));
                        finalList.addAll(translatedSection);
                    }

                    // 添加新增数据
                    originDataArray.remove(prevLastSectionModel);
                    // The stored last section was removed above, so originDataArray holds one
                    // entry per section, with the merged one in its place. convert's index walk
                    // relies on that.
                    originDataArray.addAll(subData);
                }
                // prev/next is not existed
                else {
                    // A different section starts here, so the whole page is appended with its own
                    // headers.
                    originDataArray.addAll(subData);
                    List translatedSection = createObjectListByTranslateSectionArray(subData);
                    finalList.addAll(translatedSection);
                }
            }
        }
        // The cast holds because createObjectHolderList builds an ArrayList. Empty input adds
        // nothing, but loadComplete still runs.
        finalList = (ArrayList) createObjectHolderList(finalList);
        adapter.addData(finalList);
        loadComplete(shouldLoadMore);
    }

    @Override
    public void startRefresh() {
        // setRefreshing(true) does not notify the OnRefreshListener, so the callback is invoked
        // directly here.
        if (refreshEnable == false) return;
        refreshLayout.setRefreshing(true);
        if (callback != null) {
            callback.onStartRefresh(this);
        }
    }

    @Override
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        // Disabling also detaches the listener, so the pull gesture neither shows the spinner nor
        // triggers loading.
        this.refreshEnable = refreshEnable;
        refreshLayout.setEnabled(refreshEnable);
        if (refreshEnable) {
            refreshLayout.setOnRefreshListener(this);
        }
        else {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        if (adapter == null) return;
        adapter.setEnableLoadMore(loadMoreEnable);
        if (loadMoreEnable) {
            // Passing recyclerView lets the adapter watch scrolling to request the next page.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    @Override
    public void setHeaderView(View view) {
        if (adapter == null) return;
        // Replaces any header with at most one view, and null just clears it. setFooterView does
        // the same for footers.
        adapter.removeAllHeaderView();
        if (view != null) {
            adapter.setHeaderView(view);
        }
    }

    @Override
    public void setFooterView(View view) {
        if (adapter == null) return;
        adapter.removeAllFooterView();
        if (view != null) {
            adapter.setFooterView(view);
        }
    }

    @Override
    public void showError(ErrorModel model) {
        // Ends both loading states first, so a null model still clears the spinner and marks
        // load-more as failed.
        stopRefresh();
        if (adapter.isLoadMoreEnable()) {
            adapter.loadMoreFail();
        }
        if (model == null) return;
        if (getItemCount() > 0) {
            // When data is already listed the message goes to Tip.show rather than replacing the
            // rows.
            Tip.show(model.message);
        }
        else {
            FrameLayout emptyRootView = (FrameLayout) adapter.getEmptyView();
            View tmp = emptyRootView.getChildAt(0);
            if (tmp instanceof ExceptionView == false) return;
            ExceptionView emptyView = (ExceptionView) tmp;
            emptyView.showError(model);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error retries through startRefresh, which does nothing when
                    // refresh is disabled.
                    startRefresh();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Sections count only their items. For example, sections with 2 items and with a null
        // itemList give 2, and headers and footers are not counted. Before the first setAllData
        // the count is 0.
        if (originDataArray != null) {
            if (isSectionArray(originDataArray)) {
                int count = 0;
                for (Object obj : originDataArray) {
                    SectionModel sectionModel = (SectionModel) obj;
                    count += sectionModel.itemList == null ? 0 : sectionModel.itemList.size();
                }
                return count;
            }
            else {
                return originDataArray.size();
            }
        }
        return 0;
    }

    @Override
    public List getDataArray() {
        // Returns the field itself, which appendData keeps changing. It is null before the first
        // setAllData.
        return originDataArray;
    }

    @Override
    public void reloadData() {
        // Rebinds every row without rebuilding rows from originDataArray.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCallback(IRefreshRecyclerViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setScrollListener(IRefreshViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setScrollable(boolean scrollable) {
        // Has no effect on the grid layout manager.
        if (!(recyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager)) return;
        ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollable(scrollable);
    }

    @Override
    public void setScrollToTopEnable(boolean scrollable) {
        // Applies on the next offset change, not immediately.
        this.canScrollTop = scrollable;
    }

    @Override
    public int getContentWidth() {
        // Total scrollable content extent in pixels, as computed by the RecyclerView.
        // getContentHeight does the same vertically.
        return recyclerView.computeHorizontalScrollRange();
    }

    @Override
    public int getContentHeight() {
        return recyclerView.computeVerticalScrollRange();
    }

    /**
     * Called by the pull gesture, where SwipeRefreshLayout already shows the spinner.
     */
    @Override
    public void onRefresh() {
        if (callback == null) return;
        callback.onStartRefresh(this);
    }

    @Override
    public void onLoadMoreRequested() {
        if (callback == null) return;
        callback.onStartLoadMore(this);
    }

    /**
     * View types equal layout ids and are registered as data arrives, so callers can use any
     * layout without declaring it here.
     */
    private class ListViewAdapter extends BaseMultiItemQuickAdapter {

        public ListViewAdapter(List data) {
            super(data);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new BaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (callback == null) return;
            ObjectHolder objectHolder = (ObjectHolder) item;
            if (objectHolder.object != null && objectHolder.object instanceof SectionViewModel) {
                // locate the section whose header or footer sits at this position
                int index = getData().indexOf(item);
                int currentIndex = 0;
                for (Object model : originDataArray) {
                    SectionModel sectionModel = (SectionModel) model;
                    if (sectionModel.headerLayoutId > 0) {
                        currentIndex++;
                    }
                    if (index == currentIndex - 1) {
                        callback.onBindSectionHeader(RefreshRecyclerView.this, helper, sectionModel);
                        return;
                    }
                    if (sectionModel.itemList != null) {
                        currentIndex += sectionModel.itemList.size();
                    }
                    if (sectionModel.footerLayoutId > 0) {
                        currentIndex++;
                    }
                    if (index == currentIndex - 1) {
                        callback.onBindSectionFooter(RefreshRecyclerView.this, helper, sectionModel);
                        return;
                    }
                }
            }
            else {
                // Ordinary rows hand the unwrapped object to the callback.
                callback.onBindViewHolder(RefreshRecyclerView.this, helper, objectHolder.object);
            }
        }

        @Override
        public void setNewData(@Nullable List data) {
            if (data != null && data.size() > 0) {
                for (Object obj: data) {
                    ObjectHolder holder = (ObjectHolder) obj;
                    // Each layout id is registered as its own type, so a repeated id registers the
                    // same pair again.
                    addItemType(holder.layoutId, holder.layoutId);
                }
            }
            super.setNewData(data);
        }

        @Override
        public void addData(@NonNull Collection newData) {
            if (newData == null) return;
            if (newData != null && newData.size() > 0) {
                for (Object obj: newData) {
                    ObjectHolder holder = (ObjectHolder) obj;
                    addItemType(holder.layoutId, holder.layoutId);
                }
            }
            // Types are registered before the base class adds and binds the new rows.
            super.addData(newData);
        }
    }

    /**
     * getItemType returns layoutId, which tells the multi-item adapter which layout to inflate.
     */
    private class ObjectHolder implements MultiItemEntity {
        public int layoutId;
        public Object object;

        @Override
        public int getItemType() {
            return layoutId;
        }
    }

    /**
     * Placeholder for a header or footer row. convert chooses header or footer binding by
     * position, not by isHeader.
     */
    private class SectionViewModel implements MultiItemEntity {
        public int layoutId;
        public boolean isHeader;
        @Override
        public int getItemType() {
            return layoutId;
        }
    }

    private class ScrollableLinearLayoutManager extends LinearLayoutManager {
        /**
         * Starts true, so the single-column list scrolls until setScrollable(false).
         */
        private boolean scrollable = true;

        public ScrollableLinearLayoutManager(Context context) {
            super(context);
        }

        public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false blocks vertical scrolling and flings of the list.
            return scrollable;
        }
    }
}
