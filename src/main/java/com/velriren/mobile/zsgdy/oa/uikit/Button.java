/*
 * Compound button view that inflates view_button into itself and binds its image and title through
 * ButterKnife. It then applies the button styleable attributes: text, colour, size, icon and the
 * icon's place around the text. The IButton setters can change any of these later. Sizes arrive in
 * pixels and are converted to sp or dp before the setters run.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IButton;

public class Button extends RelativeLayout implements IButton {
    @BindView(R.id.button_container)
    protected RelativeLayout container;

    @BindView(R.id.image)
    protected ImageView imageView;

    @BindView(R.id.title)
    protected TextView textView;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation and binding must run before initAttrs, because every setter writes to the bound
     * views, which would still be null otherwise.
     */
    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(attrs);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_button, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Defaults are black text, 18dp text size, no image, position code 0 and zero spacing. The
     * TypedArray is recycled before any setter runs, so every value is copied into a local first.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.button);
        String title = typedArray.getString(R.styleable.button_label);
        int titleResId = typedArray.getResourceId(R.styleable.button_label, 0);

        int titleColor = typedArray.getColor(R.styleable.button_titleColor, 0xff000000);
        float titleSize = typedArray.getDimension(R.styleable.button_titleSize, ConvertUtils.dp2px(18));

        Drawable image = typedArray.getDrawable(R.styleable.button_image);
        int imageResId = typedArray.getResourceId(R.styleable.button_image, 0);
        int imagePos = typedArray.getInt(R.styleable.button_imagePosition, 0);
        float margin = typedArray.getDimension(R.styleable.button_imageSpace, 0);
        typedArray.recycle();

        // The label is tried as a string first and then as a resource id. An id of 0, meaning the
        // attribute is absent, is skipped by setTitle(int), so the inflated text stays.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(titleResId);
        }

        setTitleColor(titleColor);
        // getDimension yields pixels and px2sp turns them back into sp. For example, the 18dp
        // default at density 2 becomes 36px, then 18sp when font scale is 1.
        setTitleSize(ConvertUtils.px2sp(titleSize));

        if (image != null) {
            setImage(image);
        } else {
            setImage(imageResId);
        }

        // The spacing goes from px to dp here and back to px inside setImagePosition: 16px at
        // density 2 becomes 8dp, then 16px again.
        setImagePosition(ImagePosition.value(imagePos), ConvertUtils.px2dp(margin));
    }


    @Override
    public void setTitle(String title) {
        this.textView.setText(title);
    }

    /**
     * Ids of 0 or below are ignored, so an absent attribute leaves the current text.
     */
    @Override
    public void setTitle(int resId) {
        if (resId <= 0) {
            return;
        }
        this.textView.setText(resId);
    }

    @Override
    public void setTitleColor(int color) {
        this.textView.setTextColor(color);
    }

    @Override
    public void setTitleSize(float sp) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    public void setImage(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    /**
     * As with setTitle(int), an id of 0 or below leaves the current image unchanged.
     */
    @Override
    public void setImage(int resId) {
        if (resId <= 0) {
            return;
        }
        this.imageView.setImageResource(resId);
    }

    /**
     * Places the image relative to the title by adding RelativeLayout rules to their current
     * layout params. The casts need both views to sit directly in a RelativeLayout. Rules already
     * present are not removed, and a null position throws NullPointerException at the switch.
     * margin is in dp and is applied in pixels on the side facing the other view.
     */
    @Override
    public void setImagePosition(ImagePosition imagePosition, float margin) {
        switch (imagePosition) {
            case Left: {
                LayoutParams param1 = (LayoutParams) imageView.getLayoutParams();
                param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                this.imageView.setLayoutParams(param1);

                LayoutParams param2 = (LayoutParams) textView.getLayoutParams();
                param2.addRule(RelativeLayout.RIGHT_OF, R.id.image);
                param2.setMargins(ConvertUtils.dp2px(margin), 0, 0, 0);
                this.textView.setLayoutParams(param2);
            }
            break;
            // The text goes to the parent's left and the image follows to its right, spaced by
            // margin.
            case Right: {
                LayoutParams param1 = (LayoutParams) textView.getLayoutParams();
                param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                this.textView.setLayoutParams(param1);

                LayoutParams param2 = (LayoutParams) imageView.getLayoutParams();
                param2.addRule(RelativeLayout.RIGHT_OF, R.id.title);
                param2.setMargins(ConvertUtils.dp2px(margin), 0, 0, 0);
                this.imageView.setLayoutParams(param2);
            }
            break;
            case Top: {
                LayoutParams param1 = (LayoutParams) imageView.getLayoutParams();
                param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.imageView.setLayoutParams(param1);

                LayoutParams param2 = (LayoutParams) textView.getLayoutParams();
                param2.addRule(RelativeLayout.BELOW, R.id.image);
                param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                param2.setMargins(0, ConvertUtils.dp2px(margin), 0, 0);
                this.textView.setLayoutParams(param2);
            }
            break;
            // The text goes to the top, centred, with the image centred below it, spaced by
            // margin.
            case Bottom: {
                LayoutParams param1 = (LayoutParams) textView.getLayoutParams();
                param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.textView.setLayoutParams(param1);

                LayoutParams param2 = (LayoutParams) imageView.getLayoutParams();
                param2.addRule(RelativeLayout.BELOW, R.id.title);
                param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                param2.setMargins(0, ConvertUtils.dp2px(margin), 0, 0);
                this.imageView.setLayoutParams(param2);
            }
            break;
            // Any other value leaves the layout as inflated.
            default:
                break;
        }
    }
}
