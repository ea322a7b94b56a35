/*
 * Builds a title bar view by inflating view_navigationbar into itself, binding its back button,
 * title and two right-hand controls, then configuring them from XML attributes or later setter
 * calls. Every constructor runs init first, which inflates and binds the child views so they exist
 * before initAttributes or any setter uses them. The right side is meant to show one control at a
 * time: a non-empty title hides the image button, and a non-null image hides the text button.
 * Tapping back pops ActivityStack, and whether back is shown is decided once, at construction.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;

public class NavigationBar extends RelativeLayout {

    @BindView(R.id.back)
    protected ImageButton backButton;

    @BindView(R.id.right_image_button)
    protected ImageButton rightImageButton;

    @BindView(R.id.right_button)
    protected android.widget.Button rightButton;

    @BindView(R.id.title)
    protected TextView titleView;

    /**
     * These hold the last right-button value set or read from attributes, while the child views
     * hold what is actually displayed.
     */
    private String rightButtonTitle;
    private Drawable rightButtonImage;
    private int rightButtonResId;
    private Context context;

    public NavigationBar(Context context) {
        super(context);
        init(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttributes(attrs);
    }

    public void setRightButtonTitle(String title) {
        rightButtonTitle = title;
        // An empty or null title hides only the text button and leaves the image button as it was.
        if (TextUtils.isEmpty(title)) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(rightButtonTitle);
            rightImageButton.setVisibility(GONE);
        }
    }

    public void setRightButtonEnable(boolean enable) {
        rightButton.setEnabled(enable);
        rightImageButton.setEnabled(enable);
    }

    /**
     * The id is tried both as a drawable and as a string, and each lookup yields null if the
     * resources reject it. For example, a string id fails the drawable lookup and shows text,
     * while an id that is neither leaves both buttons unchanged.
     */
    public void setRightButtonResId(int resId) {
        rightButtonResId = resId;
        String title = getStringResource(rightButtonResId);
        Drawable image = getImageResource(rightButtonResId);
        // An image resource takes precedence over a string resource
        if (image != null) {
            setRightButtonImage(image);
        } else if (!TextUtils.isEmpty(title)) {
            setRightButtonTitle(title);
        }
    }

    public void setRightButtonImage(Drawable drawable) {
        rightButtonImage = drawable;
        // A null image hides only the image button, so a text button already showing stays
        // visible.
        if (rightButtonImage == null) {
            rightImageButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(GONE);
            rightImageButton.setVisibility(VISIBLE);
            rightImageButton.setImageDrawable(rightButtonImage);
        }
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        // The same listener goes on both controls, so callers need not know which one is currently
        // visible.
        rightImageButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public ImageButton getBackButton(){
        return backButton;
    }

    /**
     * Reached through the debouncing click listener that NavigationBar_ViewBinding attaches to
     * R.id.back.
     */
    @OnClick(R.id.back)
    protected void goback() {
        ActivityStack.getInstance().pop();
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's views as children, which is what lets
        // ButterKnife find them.
        View v = LayoutInflater.from(context).inflate(R.layout.view_navigationbar, this);
        ButterKnife.bind(this, v);
        // Checked only once, here: a stack size of 2 hides the button and 3 shows it, and later
        // stack changes do not update it.
        backButton.setVisibility(ActivityStack.getInstance().size() > 2 ? VISIBLE : GONE);
    }

    private void initAttributes(AttributeSet attrs) {
        // The rightButton attribute is read as a string, a drawable and a resource id because it
        // may hold any of them. The array is recycled only after every read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.navigationbar);
        rightButtonTitle = a.getString(R.styleable.navigationbar_rightButton);
        rightButtonImage = a.getDrawable(R.styleable.navigationbar_rightButton);
        rightButtonResId = a.getResourceId(R.styleable.navigationbar_rightButton, 0);
        String title = a.getString(R.styleable.navigationbar_navTitle);
        int titleId = a.getResourceId(R.styleable.navigationbar_navTitle, 0);
        a.recycle();

        // A resource id wins, then literal text, then a drawable, and if none is set both right
        // controls are hidden.
        if (rightButtonResId > 0) {
            setRightButtonResId(rightButtonResId);
        } else if (!TextUtils.isEmpty(rightButtonTitle)) {
            setRightButtonTitle(rightButtonTitle);
        } else if (rightButtonImage != null) {
            setRightButtonImage(rightButtonImage);
        } else {
            rightButton.setVisibility(GONE);
            rightImageButton.setVisibility(GONE);
        }

        // A literal title is preferred over a title resource id.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else if (titleId > 0) {
            setTitle(titleId);
        }
    }

    private Drawable getImageResource(int resId) {
        Drawable drawable = null;
        try {
            // Any exception, such as the Resources.NotFoundException thrown for id 0, leaves the
            // result null.
            drawable = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            // not a drawable resource
        }
        return drawable;
    }

    private String getStringResource(int resId) {
        String result = null;
        try {
            result = context.getResources().getString(resId);
        } catch (Exception e) {
            // not a string resource
        }
        return result;
    }

}
