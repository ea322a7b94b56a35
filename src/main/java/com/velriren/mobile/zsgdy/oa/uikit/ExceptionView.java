/*
 * Placeholder view for empty and failed screens that shows a picture above a line of text from
 * view_exception. showEmpty uses the empty-data picture. showError picks its picture from the
 * error code and adds a retry hint under the message.
 */
package com.velriren.mobile.zsgdy.oa.uikit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.config.ServerConfig;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;

public class ExceptionView extends RelativeLayout {
    @BindView(R.id.image)
    protected ImageView imageView;

    @BindView(R.id.text)
    protected TextView textView;

    public ExceptionView(Context context) {
        this(context, null);
    }

    public ExceptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exception, this);
        ButterKnife.bind(this, this);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    /**
     * Image and text are both replaced on each call, so switching from an error to the empty state
     * needs no reset.
     */
    public void showEmpty(String text) {
        this.imageView.setImageResource(R.mipmap.ic_empty_data);
        this.textView.setText(text);
    }

    public void showError(ErrorModel errorModel) {
        // A null error leaves the view showing whatever it showed before.
        if (errorModel == null) {
            return;
        }

        // No network gets its own image; any other code gets the server-error image.
        if (errorModel.code == ServerConfig.API_RESPONSE_CODE_NO_NETWORK) {
            this.imageView.setImageResource(R.mipmap.ic_no_network);
        } else {
            this.imageView.setImageResource(R.mipmap.ic_server_error);
        }

        // The hint goes on a new line under the server message; a null message shows as the word
        // null.
        this.textView.setText(errorModel.message + "\n点击屏幕重试");
    }
}
