/*
 * Composite input row: a LinearLayout that inflates a layout with a left title area (text and
 * image), a TextField and a right image, and exposes them through ITitleTextField. Every
 * constructor ends in the three-argument one, which binds the child views first and then applies
 * XML attributes through the same public setters callers use later. The text-related setters
 * forward to the inner TextField. The title and layout setters change the left views or the left
 * container's layout params.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ITitleTextField;

public class TitleTextField extends LinearLayout implements ITitleTextField {

    /**
     * Holds the title text and image; setTitleWidth changes its width and setPaddingLeft changes
     * its left margin.
     */
    @BindView(R.id.edittext_left_view)
    protected FrameLayout leftContainer;
    @BindView(R.id.edittext_left_text)
    protected TextView titleTextView;
    @BindView(R.id.edittext_left_image)
    protected ImageView titleImageView;
    @BindView(R.id.edittext_textfield)
    protected TextField textField;
    @BindView(R.id.edittext_right_image)
    protected ImageView rightImageView;


    public TitleTextField(Context context) {
        // Passes null attrs, so initAttrs applies only the defaults.
        this(context, null);
    }

    public TitleTextField(Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public TitleTextField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initAttrs: the setters use the @BindView fields, which stay null
        // until ButterKnife.bind fills them.
        this.init();
        this.initAttrs(attrs);
    }

    private void init(){
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the bind below searches this view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_title_textfield, this);
        ButterKnife.bind(this, view);
    }

    private void initAttrs(AttributeSet attrs){
        // With null attrs the array holds no values and every getter below returns its default.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.titleTextField);

        // Dimensions come back in pixels. They are turned into dp or sp below because the setters
        // take those units and convert back to pixels.
        float paddingLeft = array.getDimension(R.styleable.titleTextField_paddingLeft, 0);

        String titleText = array.getString(R.styleable.titleTextField_titleText);
        // Read alongside getString so a title can still come from a resource id when getString
        // yields nothing; 0 means no resource.
        int titleTextResId = array.getResourceId(R.styleable.titleTextField_titleText, 0);
        Drawable titleImage = array.getDrawable(R.styleable.titleTextField_titleImage);
        int titleTextColor = array.getColor(R.styleable.titleTextField_titleTextColor, Color.BLACK);
        float titleTextSize = array.getDimension(R.styleable.titleTextField_titleTextSize, ConvertUtils.dp2px(16));
        // The default is 60dp in pixels, e.g. 180px at density 3, which px2dp turns back into 60
        // before setTitleWidth converts it again.
        float titleWidth = array.getDimension(R.styleable.titleTextField_titleWidth, ConvertUtils.dp2px(60));


        String text = array.getString(R.styleable.titleTextField_text);
        int textResId = array.getResourceId(R.styleable.titleTextField_text, 0);
        int textColor = array.getColor(R.styleable.titleTextField_textColor, Color.BLACK);
        float textSize = array.getDimension(R.styleable.titleTextField_textSize, ConvertUtils.dp2px(16));
        String placeHolder = array.getString(R.styleable.titleTextField_placeHolder);
        int placeHolderResId = array.getResourceId(R.styleable.titleTextField_placeHolder, 0);
        int placeHolderColor = array.getColor(R.styleable.titleTextField_placeHolderColor, Color.LTGRAY);
        boolean security = array.getBoolean(R.styleable.titleTextField_security, false);
        boolean editable = array.getBoolean(R.styleable.titleTextField_editable, true);

        Drawable rightImage = array.getDrawable(R.styleable.titleTextField_rightImage);

        // Every value is read before recycle, because the TypedArray must not be used after it is
        // returned.
        array.recycle();

        this.setPaddingLeft(ConvertUtils.px2dp(paddingLeft));
        // A non-empty literal wins. Otherwise the resource id is tried, and when the attribute is
        // absent the id is 0, so setTitleText(int) keeps the layout's own text.
        if(!TextUtils.isEmpty(titleText)){
            this.setTitleText(titleText);
        } else {
            this.setTitleText(titleTextResId);
        }
        // A missing titleImage gives null, which clears any drawable set in the layout.
        this.setTitleImage(titleImage);
        this.setTitleTextColor(titleTextColor);
        this.setTitleTextSize(ConvertUtils.px2sp(titleTextSize));
        // Only a zero or negative titleWidth attribute skips this and keeps the layout's width,
        // since the default is positive.
        if(titleWidth > 0){
            this.setTitleWidth(ConvertUtils.px2dp(titleWidth));
        }

        if(!TextUtils.isEmpty(text)){
            this.setText(text);
        } else {
            this.setText(textResId);
        }
        this.setTextColor(textColor);
        this.setTextSize(ConvertUtils.px2sp(textSize));
        if(!TextUtils.isEmpty(placeHolder)){
            this.setPlaceHolder(placeHolder);
        } else {
            this.setPlaceHolder(placeHolderResId);
        }
        this.setPlaceHolderColor(placeHolderColor);
        this.setSecurity(security);
        this.setEditable(editable);

        // As with the title image, null here clears the right image.
        this.setRightImage(rightImage);
    }

    @Override
    public void setPaddingLeft(float paddingLeft) {
        // The cast assumes leftContainer's parent is a LinearLayout. The margin is given in dp and
        // converted to pixels, and the top, right and bottom margins are reset to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.leftContainer.getLayoutParams();
        params.setMargins(ConvertUtils.dp2px(paddingLeft), 0, 0, 0);
        // Setting the params again requests a new layout so the change shows.
        this.leftContainer.setLayoutParams(params);
    }

    @Override
    public void setTitleText(String text) {
        this.titleTextView.setText(text);
    }

    @Override
    public void setTitleText(int resId) {
        // 0 is the no-resource value from getResourceId, so the current title stays. The String
        // overload would instead replace it.
        if(resId <= 0){
            return;
        }
        this.titleTextView.setText(resId);
    }

    @Override
    public void setTitleImage(Drawable drawable) {
        this.titleImageView.setImageDrawable(drawable);
    }

    @Override
    public void setTitleTextColor(int color) {
        this.titleTextView.setTextColor(color);
    }

    @Override
    public void setTitleTextSize(float size) {
        // The size is taken in sp, matching the px2sp conversion in initAttrs.
        this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTitleWidth(float width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.leftContainer.getLayoutParams();
        // The width is in dp, e.g. 60 becomes dp2px(60) pixels. It replaces the left container's
        // layout width.
        params.width = ConvertUtils.dp2px(width);
        this.leftContainer.setLayoutParams(params);
    }

    @Override
    public void setText(String text) {
        // This and the other ITextField methods forward unchanged to the inner TextField, so their
        // handling of null or empty values is TextField's.
        this.textField.setText(text);
    }

    @Override
    public void setText(int resId) {
        // Same guard as setTitleText(int): a non-positive id leaves the field's text untouched.
        if(resId <= 0){
            return;
        }
        this.textField.setText(resId);
    }

    @Override
    public void setTextColor(int color) {
        this.textField.setTextColor(color);
    }

    @Override
    public void setTextSize(float size) {
        this.textField.setTextSize(size);
    }

    @Override
    public void setPlaceHolder(String placeHolder) {
        this.textField.setPlaceHolder(placeHolder);
    }

    @Override
    public void setPlaceHolder(int resId) {
        // A non-positive id keeps the current placeholder, matching the other resource setters.
        if(resId <= 0){
            return;
        }
        this.textField.setPlaceHolder(resId);
    }

    @Override
    public void setPlaceHolderColor(int color) {
        this.textField.setPlaceHolderColor(color);
    }

    @Override
    public void setSecurity(boolean security) {
        this.textField.setSecurity(security);
    }

    @Override
    public void setEditable(boolean editable) {
        this.textField.setEditable(editable);
    }

    @Override
    public String getText() {
        // Reads straight from the inner TextField; nothing is cached here.
        return this.textField.getText();
    }

    @Override
    public void setImeOptions(int imeOptions) {
        this.textField.setImeOptions(imeOptions);
    }

    @Override
    public void addTextWatcher(TextWatcher watcher) {
        this.textField.addTextWatcher(watcher);
    }

    @Override
    public void removeTextWatcher(TextWatcher watcher) {
        this.textField.removeTextWatcher(watcher);
    }

    @Override
    public void setKeyListener(OnKeyListener listener) {
        this.textField.setKeyListener(listener);
    }

    @Override
    public void setRightImage(Drawable drawable) {
        this.rightImageView.setImageDrawable(drawable);
    }
}
