/*
 * A text input that switches between an editable EditText and a read-only TextView, both inflated
 * from one layout. XML attributes are read once in initAttrs and applied through the same setters
 * callers use. In read-only mode showPlaceHolderIfNeed copies the field's text, or its hint when
 * there is no text, into the TextView with the matching color. The setters that change text, hint
 * or mode call it so the two views stay in step. getText, watchers, the key listener and IME
 * options act on the EditText.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.impl.ITextField;

public class TextField extends FrameLayout implements ITextField {

    @BindView(R.id.textview)
    protected TextView textView;

    @BindView(R.id.edittext)
    protected EditText editText;

    public TextField(@NonNull Context context) {
        this(context,null,0);
    }
    public TextField(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * init must run before initAttrs, since the setters used there need the bound views.
     */
    public TextField(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(attrs);
    }


    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_textfield,this);
        ButterKnife.bind(this);
    }
    /**
     * text and placeHolder are read both as strings and as resource ids. A non-empty string wins,
     * and an id of 0, meaning the attribute is absent, is ignored by the int setters.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.textField);
        boolean editable = a.getBoolean(R.styleable.textField_editable,true);

        String text = a.getString(R.styleable.textField_text);
        int textId = a.getResourceId(R.styleable.textField_text,0);

        // The default is 16dp in pixels. px2sp turns the pixels back into sp, which setTextSize
        // takes, so the font scale is applied once.
        float textSize = a.getDimension(R.styleable.textField_textSize, ConvertUtils.dp2px(16));
        int textColor = a.getColor(R.styleable.textField_textColor,0xFF000000);

        String placeHolder = a.getString(R.styleable.textField_placeHolder);
        int placeHolderId = a.getResourceId(R.styleable.textField_placeHolder,0);
        int placeHolderColor = a.getColor(R.styleable.textField_placeHolderColor,0xFFCCCCCC);
        a.recycle();

        // Mode is set before text so the later setters update the correct view. The placeholder
        // color is applied last, and its showPlaceHolderIfNeed call resets the read-only color
        // after setTextColor.
        setEditable(editable);

        if(!TextUtils.isEmpty(text)){
            setText(text);
        }else{
            setText(textId);
        }

        setTextSize(ConvertUtils.px2sp(textSize));
        setTextColor(textColor);

        if(!TextUtils.isEmpty(placeHolder)){
            setPlaceHolder(placeHolder);
        }else{
            setPlaceHolder(placeHolderId);
        }
        setPlaceHolderColor(placeHolderColor);
    }

    /**
     * Does nothing in editable mode. For example, read-only with empty text and a hint shows the
     * hint in the hint color; once text is set, it shows the text in the text color.
     */
    private void showPlaceHolderIfNeed() {
        if(editText.getVisibility() == VISIBLE){return;}
        if(textView.getVisibility() != VISIBLE){return;}

        if(!TextUtils.isEmpty(editText.getText().toString())){
            textView.setText(editText.getText());
            textView.setTextColor(editText.getCurrentTextColor());
        }else{
            textView.setText(editText.getHint());
            textView.setTextColor(editText.getCurrentHintTextColor());
        }
    }


    @Override
    public void setEditable(boolean editable) {
        if(editable) {
            editText.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
        }else{
            editText.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
        }
        showPlaceHolderIfNeed();
    }

    /**
     * The password variation only takes effect when combined with the text class, hence the OR.
     */
    @Override
    public void setSecurity(boolean secure) {
        if(secure) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void setText(String text) {
        editText.setText(text);
        textView.setText(text);
        showPlaceHolderIfNeed();
    }

    /**
     * Ids of 0 or below are ignored, so an absent resource attribute leaves the text unchanged.
     */
    @Override
    public void setText(int textId){
        if(textId <= 0){return;}
        editText.setText(textId);
        textView.setText(textId);
        showPlaceHolderIfNeed();
    }

    @Override
    public void setTextColor(int textColor) {
        editText.setTextColor(textColor);
        textView.setTextColor(textColor);
    }

    /**
     * Applies to the edit field only, with the size in sp.
     */
    @Override
    public void setTextSize(float sp) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,sp);
    }

    @Override
    public void setPlaceHolder(String placeHolder) {
        editText.setHint(placeHolder);
        showPlaceHolderIfNeed();
    }

    @Override
    public void setPlaceHolder(int placeHolderId){
        if(placeHolderId <= 0){return;}
        editText.setHint(placeHolderId);
        showPlaceHolderIfNeed();
    }

    @Override
    public void setPlaceHolderColor(int placeHolderColor) {
        editText.setHintTextColor(placeHolderColor);
        showPlaceHolderIfNeed();
    }

    @Override
    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void addTextWatcher(TextWatcher textWatcher) {
        // Null watchers are ignored rather than passed on.
        if(textWatcher == null){return;}
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void removeTextWatcher(TextWatcher textWatcher) {
        if(textWatcher == null){return;}
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void setImeOptions(int imeOption) {
        editText.setImeOptions(imeOption);
    }

    @Override
    public void setKeyListener(View.OnKeyListener keyListener) {
        editText.setOnKeyListener(keyListener);
    }


}
