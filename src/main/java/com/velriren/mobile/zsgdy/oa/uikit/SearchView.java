/*
 * A search panel that sits over a screen: a text field, a history list of past keys and a result
 * list, with results supplied by the host through the ISearchViewCallback given to show. Every
 * text change and Enter press passes through onSearchTextChanged, which picks the visible list
 * and, for non-empty text, asks the host to refresh with the key. Both lists report to this view;
 * history events are handled here, result events go to the host with this view as source, and the
 * ISearchView methods pass through to the result list.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshViewScrollListener;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ISearchView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ISearchViewCallback;
import com.velriren.mobile.zsgdy.oa.util.UserCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout implements IRefreshRecyclerViewCallback,ISearchView {

    @BindView(R.id.search_text_container)
    protected View searchTextContainer;

    @BindView(R.id.search_text)
    protected TitleTextField searchText;

    @BindView(R.id.history)
    protected RefreshRecyclerView historyView;

    @BindView(R.id.result)
    protected RefreshRecyclerView resultView;

    public SearchView(Context context) {
        super(context);
        initViews();
    }

    public SearchView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors. The layout is inflated into this view before
     * ButterKnife.bind, because binding looks up the annotated fields by id among the inflated
     * children.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_search_result,this);
        ButterKnife.bind(this);

        BorderDrawable drawable = new BorderDrawable(getContext());
        drawable.setRadius(ConvertUtils.dp2px(3));
        drawable.setBackgroundColor(getResources().getColor(R.color.white));
        searchTextContainer.setBackground(drawable);

        searchText.setTitleImage(getResources().getDrawable(R.mipmap.ic_search));
        searchText.setPlaceHolder("搜索");
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Runs on every edit, including setText calls made in this class. So keystrokes, a history
        // pick and the cancel reset all pass through onSearchTextChanged.
        searchText.addTextWatcher(new TextWatcher(){
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchView.this.onSearchTextChanged();
            }
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press acts once, and the text
                // is recorded in history before the search runs. Returning false leaves the event
                // to the field's normal handling.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    KeyboardUtils.hideSoftInput(searchText);
                    String key = searchText.getText();
                    SearchView.this.addHistory(key);
                    SearchView.this.onSearchTextChanged();
                }
                return false;
            }
        });

        // Both lists call back into this view. The history list has pull-to-refresh off, and the
        // result list can load further pages.
        historyView.setCallback(this);
        historyView.setRefreshEnable(false);

        resultView.setCallback(this);
        resultView.setLoadMoreEnable(true);
    }

    /**
     * Clearing the text through the watcher hides the results. Both lists are emptied and the
     * panel is hidden, while history stays in the cache for the next show.
     */
    @OnClick(R.id.cancel)
    protected void onCancelAction() {
        KeyboardUtils.hideSoftInput(this);
        searchText.setText(null);
        historyView.setAllData(null,false);
        resultView.setAllData(null,false);
        setVisibility(GONE);
    }

    public String getSearchText() {
        return searchText.getText();
    }



    /**
     * Set by show. While it is null, result-list events are answered here with empty data or
     * layout id 0.
     */
    private ISearchViewCallback searchViewCallback;
    private String historyKey;
    /**
     * Must be called before the panel is useful. History is loaded before onSearchTextChanged so
     * the visibility check sees the cached list. Any text left in the field is searched again with
     * the new callback.
     */
    public void show(ISearchViewCallback searchViewCallback,String historyKey) {
        this.searchViewCallback = searchViewCallback;
        this.historyKey = historyKey;
        resetHistoryList();
        onSearchTextChanged();
        setVisibility(View.VISIBLE);
    }

    /**
     * Most recent key first, at most 10 entries. It is null when the cache gives nothing or the
     * history key is empty.
     */
    private ArrayList<String> historyList;
    private void resetHistoryList() {
        // With no key there is no history.
        if(TextUtils.isEmpty(historyKey)){historyList = null; return;}
        // If the cache returns null, the field stays null and onHistoryListChanged shows no
        // history.
        historyList = (ArrayList<String>) UserCacheUtils.getCacheUtils()
                .getSerializable(historyKey);
        onHistoryListChanged();
    }
    /**
     * An existing key is moved to the front instead of duplicated, then the list is trimmed to 10
     * and written back whole. For example, adding b to [a, b, c] gives [b, a, c]; adding a new key
     * to a full list of 10 drops the last, oldest entry.
     */
    private void addHistory(@NonNull String key) {
        if(TextUtils.isEmpty(key)){return;}
        if(TextUtils.isEmpty(historyKey)){return;}
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        if(historyList.contains(key)){
            historyList.remove(key);
        }
        historyList.add(0,key);
        // keep only the 10 most recent entries
        if(historyList.size() > 10){
            // subList returns a List view, so the first 10 are copied into a new ArrayList to
            // match the field type and the cast used when reading the cache.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(historyList.subList(0,10));
            historyList = list;
        }
        UserCacheUtils.getCacheUtils().put(historyKey,historyList);
        onHistoryListChanged();
    }
    /**
     * Wired to the clear control in the history footer. It empties the list and drops the cache
     * entry, then refreshes and hides the now empty history.
     */
    private void clearHistory() {
        if(historyList == null){return;}
        if(TextUtils.isEmpty(historyKey)){return;}
        historyList.clear();
        UserCacheUtils.getCacheUtils().remove(historyKey);
        onHistoryListChanged();
        updateVisibility();
    }
    /**
     * History is wrapped in one section with the history header and footer layouts. An empty or
     * null list gives no sections, so the footer with its clear control is not shown.
     */
    private void onHistoryListChanged() {
        SectionModel sectionModel = new SectionModel();
        sectionModel.itemList = historyList;
        sectionModel.headerLayoutId = R.layout.header_search_history;
        sectionModel.footerLayoutId = R.layout.footer_search_history;
        ArrayList sectionList = new ArrayList();
        if(historyList != null && historyList.size() > 0){
            sectionList.add(sectionModel);
        }
        historyView.setAllData(sectionList,false);
    }

    /**
     * Empty text shows history, and only if it has entries. Any text hides history and shows
     * results.
     */
    private void updateVisibility() {
        if(TextUtils.isEmpty(searchText.getText())){
            resultView.setVisibility(GONE);
            if(historyList == null || historyList.size() == 0){
                historyView.setVisibility(GONE);
            }else{
                historyView.setVisibility(VISIBLE);
            }
        }else{
            historyView.setVisibility(GONE);
            resultView.setVisibility(VISIBLE);
        }
    }

    /**
     * Visibility is updated on every change, so emptying the field returns to the history view
     * without a search.
     */
    private void onSearchTextChanged() {
        String key = searchText.getText();
        updateVisibility();
        if(TextUtils.isEmpty(key)) {
            return;
        }
        onSearchText(key);
    }
    private void onSearchText(@NonNull String key) {
        if(TextUtils.isEmpty(key)){return;}
        if(searchViewCallback != null){
            searchViewCallback.onStartRefresh(this,key);
        }
    }


    @Override
    public void setCallback(IRefreshRecyclerViewCallback viewCallback) {}


    /**
     * Every history row is a key string with one fixed layout. Result layouts come from the host,
     * or 0 when there is none.
     */
    @Override
    public int layoutIdForData(@NonNull IRefreshRecyclerView refreshRecyclerView, @NonNull Object data) {
        if(refreshRecyclerView == historyView){
            return R.layout.item_search_history;
        }
        return (this.searchViewCallback == null) ? 0
                : this.searchViewCallback.layoutIdForData(this,data);
    }

    /**
     * History rows show the key string in the row's text view. Result rows are bound by the host.
     */
    @Override
    public void onBindViewHolder(@NonNull IRefreshRecyclerView refreshRecyclerView, @NonNull BaseViewHolder holder, @NonNull Object data) {
        if(refreshRecyclerView == historyView){
            String key = (String) data;
            TextView keyView = holder.getView(R.id.text);
            keyView.setText(key);
            return;
        }
        if(this.searchViewCallback == null){return;}
        this.searchViewCallback.onBindViewHolder(this,holder,data);
    }

    @Override
    public void onBindSectionHeader(@NonNull IRefreshRecyclerView refreshRecyclerView, @NonNull BaseViewHolder holder, @NonNull SectionModel sectionHeaderModel) {
        if(refreshRecyclerView == historyView){return;}
        if(this.searchViewCallback == null){return;}
        this.searchViewCallback.onBindSectionHeader(this,holder,sectionHeaderModel);
    }

    @Override
    public void onBindSectionFooter(@NonNull IRefreshRecyclerView refreshRecyclerView, @NonNull BaseViewHolder holder, @NonNull SectionModel sectionFooterModel) {
        // The click listener is set again on each bind and replaces the one already on the reused
        // footer view.
        if(refreshRecyclerView == historyView){
            View clearView = holder.getView(R.id.clear);
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchView.this.clearHistory();
                }
            });
            return;
        }
        if(this.searchViewCallback == null){return;}
        this.searchViewCallback.onBindSectionFooter(this,holder,sectionFooterModel);
    }

    /**
     * Tapping a history key moves it to the front and puts it in the field, and the text watcher
     * then starts the search. Tapping a result records the current text in history before the host
     * handles the item.
     */
    @Override
    public void onSelectData(@NonNull IRefreshRecyclerView refreshRecyclerView, @NonNull Object data) {
        if(refreshRecyclerView == historyView){
            String key = (String) data;
            addHistory(key);
            searchText.setText(key);
            return;
        }
        addHistory(getSearchText());
        if(this.searchViewCallback != null){
            this.searchViewCallback.onSelectData(this,data);
        }
    }

    /**
     * Pull-to-refresh on the result list. Without a host the list is cleared; otherwise the
     * keyboard is hidden, the key recorded and a fresh search requested. Empty text requests
     * nothing.
     */
    @Override
    public void onStartRefresh(@NonNull IRefreshRecyclerView refreshRecyclerView) {
        if(refreshRecyclerView == historyView){return;}
        if(this.searchViewCallback == null){
            this.resultView.setAllData(null, false);
            return;
        }
        KeyboardUtils.hideSoftInput(this.searchText);
        String key = searchText.getText();
        if(TextUtils.isEmpty(key)){return;}
        addHistory(key);
        this.searchViewCallback.onStartRefresh(this,key);
    }

    /**
     * Requests the next page for the current key. Without a host it appends nothing and passes
     * false for more data. With empty text it returns without a request.
     */
    @Override
    public void onStartLoadMore(@NonNull IRefreshRecyclerView refreshRecyclerView) {
        if(refreshRecyclerView == historyView){return;}
        if(this.searchViewCallback == null){
            this.resultView.appendData(null, false);
            return;
        }
        String key = searchText.getText();
        if(TextUtils.isEmpty(key)){return;}
        this.searchViewCallback.onStartLoadMore(this,key);
    }


    /**
     * The ISearchView methods from here down only forward to the result list, so the host fills
     * and controls results as if it held that list.
     */
    @Override
    public void setAllData(List datas, boolean moreDataAvailable) {
        this.resultView.setAllData(datas,moreDataAvailable);
    }

    @Override
    public void appendData(List datas, boolean moreDataAvailable) {
        this.resultView.appendData(datas,moreDataAvailable);
    }

    @Override
    public void startRefresh() {
        this.resultView.startRefresh();
    }

    @Override
    public void stopRefresh() {
        this.resultView.stopRefresh();
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        this.resultView.setRefreshEnable(enable);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        this.resultView.setLoadMoreEnable(enable);
    }

    @Override
    public void setHeaderView(@Nullable View headerView) {
        this.resultView.setHeaderView(headerView);
    }

    @Override
    public void setFooterView(@Nullable View footerView) {
        this.resultView.setFooterView(footerView);
    }

    @Override
    public void showError(@NonNull ErrorModel errorModel) {
        this.resultView.showError(errorModel);
    }

    @Override
    public int getItemCount() {
        return this.resultView.getItemCount();
    }

    @NonNull
    @Override
    public List getDataArray() {
        return this.resultView.getDataArray();
    }

    @Override
    public void reloadData() {
        this.resultView.reloadData();
    }

    @Override
    public void setScrollListener(IRefreshViewScrollListener scrollListener) {
        this.resultView.setScrollListener(scrollListener);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        this.resultView.setScrollable(scrollable);
    }

    @Override
    public void setScrollToTopEnable(boolean enable) {
        this.resultView.setScrollToTopEnable(enable);
    }

    @Override
    public int getContentWidth() {
        return this.resultView.getContentWidth();
    }

    @Override
    public int getContentHeight() {
        return this.resultView.getContentHeight();
    }

}
