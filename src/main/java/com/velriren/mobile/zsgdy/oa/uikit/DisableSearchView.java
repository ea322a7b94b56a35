/*
 * Shows one line of text in a rounded, bordered box inflated from header_disable_search, with no
 * input handling of its own. Callers set the text through setText and can use fitHeightInPx to
 * reserve its height.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.velriren.mobile.zsgdy.oa.R;

public class DisableSearchView extends LinearLayout {
    // 提示文本
    @BindView(R.id.text)
    protected TextView textView;

    // 带边框的容器
    @BindView(R.id.container)
    protected View containerView;

    public DisableSearchView(Context context) {
        this(context, null);
    }

    public DisableSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisableSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_disable_search, this);
        ButterKnife.bind(this, this);

        // 添加圆角边框背景
        BorderDrawable drawable = new BorderDrawable(getContext());
        // The drawable is built once per view, with a 3dp radius, the line colour as border and
        // white as fill.
        drawable.setRadius(ConvertUtils.dp2px(3));
        drawable.setBorderColor(getResources().getColor(R.color.line));
        drawable.setBackgroundColor(getResources().getColor(R.color.white));
        containerView.setBackground(drawable);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    /**
     * Returns a fixed 50dp converted to pixels for the current screen, for example 150px at
     * density 3; it does not measure the view.
     */
    public static int fitHeightInPx() {
        return ConvertUtils.dp2px(50.0f);
    }
}
