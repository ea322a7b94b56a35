/*
 * Shows one information item fetched by id: its title, publish time and read count, an HTML body
 * in a WebView, and a list of attachments, all stacked inside one ScrollView. onCreate reads the
 * id from the intent extras, configures the views, then requests the detail. The response callback
 * either shows the error view, which retries on tap, or stores the model and fills every view
 * through resetViews. Because the WebView and the list sit inside the ScrollView, their heights
 * are set by hand through Handler messages once content has loaded or scaled. A touch listener
 * decides for each gesture whether the ScrollView or the WebView gets the movement, comparing the
 * first recorded zoom scale with the current one.
 */
package com.velriren.mobile.zsgdy.oa.business.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.business.common.WebActivity;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.AttachmentModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.InfoDetailModel;
import com.velriren.mobile.zsgdy.oa.model.SectionModel;
import com.velriren.mobile.zsgdy.oa.uikit.DialogUtil;
import com.velriren.mobile.zsgdy.oa.uikit.ExceptionView;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.impl.IRefreshRecyclerViewCallback;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.DateUtil;
import com.velriren.mobile.zsgdy.oa.util.FileUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.nio.charset.StandardCharsets;

public class CommonInfoDetailActivity extends BaseActivity implements
        IRefreshRecyclerViewCallback {

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they are null before that call
     * and after the binding is cleared.
     */
    @BindView(R.id.scrollView)
    protected ScrollView                scrollView;
    @BindView(R.id.navigationBar)
    protected NavigationBar             navigationBar;
    @BindView(R.id.attachCount)
    protected TextView                  attachmentTextView;
    @BindView(R.id.info_title)
    protected TextView                  titleView;
    @BindView(R.id.detail)
    protected TextView                  detailView;
    @BindView(R.id.content)
    protected WebView                   contentWebView;
    @BindView(R.id.listview)
    protected RefreshRecyclerView       listView;
    @BindView(R.id.exception)
    protected ExceptionView             errorView;

    /**
     * Where the last ACTION_DOWN landed on the web view; MOVE events compare against it to tell
     * horizontal from vertical drags and upward from downward ones.
     */
    private PointF  downPoint;
    /**
     * webViewScale is the first scale onScaleChanged reports and stays 0 until then;
     * currentWebViewScale is the latest one, so their gap tells how far the user has zoomed in.
     */
    private float webViewScale, currentWebViewScale;

    /**
     * Read from the extras key "id"; it stays null when no extras came and is passed to the
     * request as is.
     */
    private String id                   = null;
    /**
     * Last successful detail response; null until one arrives, which makes resetViews do nothing.
     */
    private InfoDetailModel model               = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        ButterKnife.bind(this);
        // initData must come before loadDetailData because the request uses id, and initViews must
        // too so the response finds the views configured.
        initData();
        initViews();
        loadDetailData();
    }

    private void initViews() {
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setSupportZoom(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.getSettings().setUseWideViewPort(true);
        // Every load goes to the network instead of reusing a cached copy.
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        contentWebView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        contentWebView.setNetworkAvailable(true);

        contentWebView.setWebChromeClient(new WebChromeClient() {

        });

        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("tel:")) {
                    makePhoneCall(url);
                    return true;
                    //跳转到某些活动
                } else if (url.startsWith("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    ActivityStack.getInstance().push(WebActivity.class, bundle);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(
                    WebView view, String url) {
                // The 500 ms delay gives the page time to lay out before its content height is
                // read; the message does nothing until a baseline scale exists.
                mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_WEB_HEIGHT, 500);
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                Tip.show("内容加载出错，请稍后再试");
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale,
                                       float newScale) {
                // Only the first scale callback records the baseline and triggers a height
                // refresh; later ones just update the current scale.
                if (webViewScale == 0.0) {
                    webViewScale = newScale;
                    mHandler.sendEmptyMessage(MESSAGE_REFRESH_WEB_HEIGHT);
                }
                currentWebViewScale = newScale;
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                mHandler.sendEmptyMessage(MESSAGE_REFRESH_WEB_HEIGHT);
                super.onPageCommitVisible(view, url);
            }
        });

        contentWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A multi-finger pinch keeps the ScrollView from intercepting so the WebView
                // receives the zoom; returning false lets the WebView handle the event itself.
                if (event.getPointerCount() > 1) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPoint = new PointF(event.getX(), event.getY());
                    // When not zoomed past the baseline, the ScrollView may take vertical drags;
                    // once zoomed in, the WebView keeps the gesture so it can pan.
                    if (webViewScale >= currentWebViewScale) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent
                        .ACTION_OUTSIDE) {
                    // The end of a gesture always hands interception back to the ScrollView.
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    View contentView = scrollView.getChildAt(0);
                    if (contentView == null) {
                        return false;
                    }
                    // A move that is more horizontal than vertical, such as dx 40 against dy 10,
                    // stays with the WebView.
                    if (downPoint != null && Math.abs(event.getX() - downPoint.x) > Math.abs(event.getY() -
                            downPoint.y)) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }

                    // y is content height times the zoom gap: with content height 2000, baseline
                    // 1.0 and current 1.5, y is 1000; the branches below treat a WebView scrollY
                    // within 3 px of y as equal to it.
                    int y = (int) (contentWebView.getContentHeight() * (currentWebViewScale - webViewScale));
                    if (event.getPointerCount() == 1) {
                        if (contentWebView.getScrollY() > 1 && (Math.abs(contentWebView.getScrollY() - y) > 3)) {
                            // web view is scrolled inside its content: leave the interception state unchanged
                        } else if ((scrollView.getScrollY() + scrollView.getHeight() == contentView.getHeight()) &&
                                (Math.abs(contentWebView.getScrollY() - y) > 3)) {
                            if (downPoint != null && event.getY() < downPoint.y) {
                                scrollView.requestDisallowInterceptTouchEvent(true);
                            } else {
                                scrollView.requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (scrollView.getScrollY() == 0 && contentWebView.getScrollY() > 0) {
                            if (downPoint != null && event.getY() > downPoint.y) {
                                scrollView.requestDisallowInterceptTouchEvent(true);
                            } else {
                                scrollView.requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // The listener always returns false, so the WebView still processes every event;
                // it only toggles the parent's interception.
                return false;
            }
        });

        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press stops the WebView's default long-press handling from
                // running.
                return true;
            }
        });

        attachmentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's Y inside its parent is the scroll position that puts it at the top.
                scrollView.smoothScrollTo(0, (int) listView.getY());
            }
        });

        // The list only shows attachments: refresh is off, and the paging callbacks below are
        // empty.
        listView.setCallback(this);
        listView.setRefreshEnable(false);
        // Inflated with a null parent; listView.setHeaderView takes care of placing it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_attachment, null);
        listView.setHeaderView(header);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the error view and repeats the whole request, loading indicator
                // included.
                errorView.setVisibility(View.GONE);
                loadDetailData();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the id stays null.
        if (bundle == null) {
            return;
        }
        this.id = bundle.getString("id");
    }

    private void loadDetailData() {
        Loading.show();
        DataServiceManager.getInstance().getInfoDataService().infoDetail(id, new APICallback() {
            @Override
            public void onAPIResponse(
                    Object resultObj, APIResponseModel resp, ErrorModel error) {
                // On error, the content views are hidden and the error view is shown; detailView
                // and navigationBar stay as they are.
                Loading.hide();
                if (error != null) {
                    attachmentTextView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    contentWebView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.showError(error);
                } else {
                    // On success resultObj is cast to InfoDetailModel, so the service must deliver
                    // that type.
                    model = (InfoDetailModel) resultObj;
                    resetViews();
                }
            }
        });
    }

    private void resetViews() {
        if (this.model == null) {
            return;
        }

        // Clears an error view left by an earlier failed attempt; the views hidden on error are
        // made visible again below as their data allows.
        errorView.setVisibility(View.GONE);

        if (model.attachmentModelList != null && model.attachmentModelList.size() > 0) {
            AttachmentModel attachmentModel = model.attachmentModelList.get(0);
            // With a first title "a.pdf" and 3 attachments the text becomes "附件:a.pdf等3个文件"; with
            // one attachment it is just "附件:a.pdf", and a null title leaves the name empty.
            String attachText = "附件:" + (attachmentModel.title == null ? "" :
                    attachmentModel.title);
            if (model.attachmentModelList.size() > 1) {
                attachText += "等" + model.attachmentModelList.size() + "个文件";
            }
            attachmentTextView.setVisibility(View.VISIBLE);
            attachmentTextView.setText(attachText);
        } else {
            attachmentTextView.setVisibility(View.GONE);
        }

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(model.title);
        // publishTime must be set, since longValue() is called on it directly.
        detailView.setText("发布时间:" + DateUtil.contentFormatString(model.publishTime.longValue()) + "  浏览次数:" + model
                .readCount);

        if (TextUtils.isEmpty(model.html)) {
            contentWebView.setVisibility(View.GONE);
        } else {
            // CRLF pairs become spaces before encoding; NO_PADDING drops the trailing '='
            // characters.
            String htmlContent = model.html.replaceAll("\r\n", " ");
            // Base64, so that a '#' or '%' in the article is not read as a data URL's fragment or escape.
            contentWebView.loadData(Base64.encodeToString(htmlContent.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
            contentWebView.setVisibility(View.VISIBLE);
        }

        if (model.attachmentModelList != null && model.attachmentModelList.size() > 0) {
            listView.setAllData(model.attachmentModelList, false);
            listView.setVisibility(View.VISIBLE);
            // The delay lets the list lay out its items before its content height is measured.
            mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_ATTACH_LIST_HEIGHT, 500);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    private void showDocumentDetail(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileUtil.openNetFile(this, url);
    }

    /**
     * The dialog is posted to the UI thread; ACTION_DIAL only opens the dialer with the number
     * filled in, so the user still places the call. tel is the full "tel:" url, parsed as it came.
     */
    private void makePhoneCall(final String tel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showDialog("提示", "确认拨打电话？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        // The dialer opens only when DialogUtil reports which == 1.
                        if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Created when the activity is constructed on the main thread, so both height messages run on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_REFRESH_WEB_HEIGHT: {
                    // Until a baseline scale exists, the content height cannot be converted, so
                    // the refresh is skipped.
                    if (webViewScale == 0.0) {
                        return;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentWebView.getLayoutParams();
                    // Content height 800 at scale 2.0 gives 1600 px; the floor is 300 dp, so
                    // content 100 at scale 2.0 on a density of 3 gives 900 px, and the result
                    // never drops below the view's current height.
                    int contentHeight = (int) Math.max(contentWebView.getContentHeight() * webViewScale, ConvertUtils
                            .dp2px(300.0F));
                    params.height = Math.max(contentWebView.getHeight(), contentHeight);
                    contentWebView.setLayoutParams(params);
                }
                break;
                case MESSAGE_REFRESH_ATTACH_LIST_HEIGHT: {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    // The list is sized to its content plus a fixed 35 dp.
                    params.height = listView.getContentHeight() + ConvertUtils.dp2px(35.0F);
                    listView.setLayoutParams(params);
                }
                break;
            }
        }
    };

    /**
     * Message codes that the handler above switches on.
     */
    private static final int MESSAGE_REFRESH_WEB_HEIGHT        = 0x0001;
    private static final int MESSAGE_REFRESH_ATTACH_LIST_HEIGHT        = 0x0002;

    @Override
    public void onBindViewHolder(
            IRefreshRecyclerView listView, BaseViewHolder holder, Object data) {
        // Every item comes from attachmentModelList through setAllData, hence the cast.
        AttachmentModel model = (AttachmentModel)data;
        holder.setText(R.id.name, model.title);
    }

    /**
     * The attachment list has no sections, so the section callbacks bind nothing.
     */
    @Override
    public void onBindSectionHeader(
            IRefreshRecyclerView listView, BaseViewHolder holder, SectionModel section) {

    }

    @Override
    public void onBindSectionFooter(
            IRefreshRecyclerView listView, BaseViewHolder holder, SectionModel section) {

    }

    @Override
    public void onSelectData(IRefreshRecyclerView listView, Object data) {
        AttachmentModel model = (AttachmentModel)data;
        // A selected attachment is opened through FileUtil; an empty url is ignored in
        // showDocumentDetail.
        this.showDocumentDetail(model.url);
    }

    @Override
    public int layoutIdForData(IRefreshRecyclerView listView, Object data) {
        // Every attachment row uses the same layout.
        return R.layout.item_attachment;
    }

    @Override
    public void onStartLoadMore(IRefreshRecyclerView listView) {

    }

    @Override
    public void onStartRefresh(IRefreshRecyclerView listView) {

    }
}
