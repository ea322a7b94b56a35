/*
 * Shows a non-scrolling list of option containers, each row giving the container's title and its
 * picked option's title, plus a search button. Tapping a row asks the OnSearchListener for that
 * container's options and shows them in a single-choice dialog. A pick is stored in the
 * container's selectOption, the list is redrawn and the pick is reported back. Tapping search
 * hands the list's current containers to the listener, and without a listener both taps do
 * nothing. The view is its own list callback, supplying row layouts and binding.
 */
package com.velriren.mobile.zsgdy.oa.business.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionContainerModel;
import com.velriren.mobile.zsgdy.oa.model.CommonOptionModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.BorderDrawable;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;

import java.util.ArrayList;
import java.util.List;

public class CommonOptionPickerView extends LinearLayout implements IRefreshRecyclerViewCallback {
    /**
     * onOptionsNeedShow supplies the choices for a tapped container, and returning null shows no
     * dialog; onOptionSelected follows a stored pick; onSearch receives the current containers.
     */
    public interface OnSearchListener {
        void onSearch(CommonOptionPickerView view, List<CommonOptionContainerModel> data);
        List<CommonOptionModel> onOptionsNeedShow(CommonOptionPickerView view, CommonOptionContainerModel container);
        void onOptionSelected(CommonOptionPickerView view, CommonOptionContainerModel container, CommonOptionModel option);
    }

    @BindView(R.id.option_list)
    protected RefreshRecyclerView listView;
    @BindView(R.id.search)
    protected Button searchButton;

    private OnSearchListener searchListener;

    public CommonOptionPickerView(Context context) {
        this(context, null);
    }

    public CommonOptionPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonOptionPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init();
    }

    /**
     * The layout is inflated into this view itself, and binding must happen before initListView
     * and initButton touch the bound fields.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_option_picker, this);

        ButterKnife.bind(this, view);

        this.initListView();
        this.initButton();
    }

    private void initListView() {
        // Scrolling, refresh and load-more are all turned off, so the height set in setOptionList
        // decides how many rows fit.
        listView.setScrollable(false);
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setCallback(this);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initButton() {
        BorderDrawable searchDrawable = new BorderDrawable(getContext());
        searchDrawable.setBackgroundColor(getResources().getColor(R.color.blue));
        searchDrawable.setRadius(5);
        searchButton.setBackground(searchDrawable);
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setOptionList(List<CommonOptionContainerModel> optionList) {
        // A null list is ignored, leaving any earlier rows and height in place.
        if (optionList == null) {
            return;
        }

        // The cast requires LinearLayout params on the list. Height is 50dp per container, e.g. 4
        // containers give 4 × dp2px(50) pixels, one row height each.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
        layoutParams.height = optionList.size() * ConvertUtils.dp2px(50);
        listView.setLayoutParams(layoutParams);

        listView.setAllData(optionList, false);
    }

    public void reloadData() {
        listView.reloadData();
    }

    @OnClick(R.id.search)
    protected void onSearchAction() {
        if (searchListener == null) {
            return;
        }

        // The containers passed on carry any picks already made through the dialog.
        searchListener.onSearch(this, listView.getDataArray());
    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView view) {

    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView view) {

    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView view, Object data) {
        // Every row uses the same container layout, whatever its data.
        return R.layout.item_option_container;
    }

    @Override
    public void onBindViewHolder(IRefreshRecyclerView view, BaseViewHolder holder, Object data) {
        CommonOptionContainerModel option = (CommonOptionContainerModel)data;
        holder.setText(R.id.title, option.title);
        // A container with no pick passes null as its content text.
        holder.setText(R.id.content, option.selectOption == null ? null : option.selectOption.title);
    }

    @Override
    public void onBindSectionHeader(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel section) {

    }

    @Override
    public void onBindSectionFooter(IRefreshRecyclerView view, BaseViewHolder holder, SectionModel section) {

    }

    @Override
    public void onSelectData(IRefreshRecyclerView view, Object data) {
        if (searchListener == null) {
            return;
        }

        CommonOptionContainerModel container = (CommonOptionContainerModel)data;
        List<CommonOptionModel> options = searchListener.onOptionsNeedShow(this, container);
        if (options == null) {
            return;
        }

        // selectIndex stays -1 when no shown option matches the current pick, so the dialog opens
        // with nothing preselected.
        int selectIndex = -1;
        ArrayList<String> items = new ArrayList<>();
        // Dialog indices refer to the options that have a title
        List<CommonOptionModel> shownOptions = new ArrayList<>();
        // Options with empty titles are skipped, and shownOptions stays in step with items so a
        // dialog index maps back to its model; e.g. titles "A", "", "C" with C picked give items
        // [A, C] and selectIndex 1.
        for (CommonOptionModel option : options) {
            if (TextUtils.isEmpty(option.title)) {
                continue;
            }

            items.add(option.title);
            shownOptions.add(option);

            // A current pick with a null id never matches any option.
            if (container.selectOption != null && container.selectOption.id != null &&
                    container.selectOption.id.equals(option.id)) {
                selectIndex = shownOptions.size() - 1;
            }
        }

        new MaterialDialog.Builder(getContext())
                .title(container.title)
                .items(items)
                .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The size check keeps get within shownOptions for whatever index the
                        // dialog passes.
                        if (shownOptions.size() > which) {
                            container.selectOption = shownOptions.get(which);
                            // Reloading redraws the row so its content shows the new pick's title.
                            listView.reloadData();

                            // The listener is checked again because it may have been replaced or
                            // cleared while the dialog was open.
                            if (searchListener != null) {
                                searchListener.onOptionSelected(CommonOptionPickerView.this, container, container.selectOption);
                            }
                        }

                        return true;
                    }
                })
                .show();
    }
}
