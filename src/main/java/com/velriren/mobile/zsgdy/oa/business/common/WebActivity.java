/*
 * Shows a web page under a navigation bar, with the title and either a url or an HTML string taken
 * from the intent extras; a non-empty url wins. The WebView client calls Loading.show when a page
 * starts and Loading.hide when it finishes or reports an error. It also routes tel: links through
 * a confirmation dialog to a dial intent. After each page finishes, injected JavaScript sends
 * document.title back through the android_js_handler bridge, which puts any non-empty title on the
 * bar.
 */
package com.velriren.mobile.zsgdy.oa.business.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;
import com.velriren.mobile.zsgdy.oa.uikit.DialogUtil;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.NavigationBar;

public class WebActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    protected NavigationBar navigationBar;
    @BindView(R.id.web)
    protected WebView webView;
    /**
     * Starts as the "title" extra and is overwritten by non-empty page titles from the JS bridge.
     */
    private String pageTitle;
    private String url;
    private String html;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        ButterKnife.bind(this);

        // Extras must be read first, since resetTitle and loadData in initViews use them.
        this.initData();
        this.initViews();
    }

    private void initViews() {
        this.resetTitle();
        this.initWebView();
        this.loadData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras all three fields stay null, the bar gets a null title and nothing is
        // loaded.
        if (bundle == null) {
            return;
        }

        this.pageTitle = bundle.getString("title");
        this.url = bundle.getString("url");
        this.html = bundle.getString("html");
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setNetworkAvailable(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs and any URL not starting with tel: fall through to the default
                // handling.
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                if (url.startsWith("tel:")) {
                    makePhoneCall(url);

                    // Returning true keeps the WebView from loading the tel: URL itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Loading.hide is posted through runOnUiThread so it runs on the UI thread.
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Loading.hide();
                    }
                });

                // Hand the page title back through the JS bridge
                view.loadUrl("javascript:window.android_js_handler.onReceivedTitle(document.title)");

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Loading.show();
                    }
                });

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A reported error also calls Loading.hide, so the indicator is not left showing
                // after a failed load.
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Loading.hide();
                    }
                });
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        // This name must match the one used by the script injected in onPageFinished.
        webView.addJavascriptInterface(new JavaScriptHandler(), "android_js_handler");
    }

    private void resetTitle() {
        navigationBar.setTitle(pageTitle);
    }

    private void loadData() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            // CRLF line breaks are turned into spaces before loading; e.g. "a\r\nb" becomes "a b".
            html = html.replaceAll("\r\n", " ");

            // The charset travels in the MIME type, and null is passed as the encoding argument.
            webView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }

    /**
     * The tel URL is handed unchanged to the dial intent only when the confirmation dialog reports
     * which equal to 1; the dialog itself is shown on the UI thread.
     */
    private void makePhoneCall(final String tel) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showDialog("提示", "确认拨打电话？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
     * Its methods are exposed to page JavaScript under the android_js_handler name. Bridge calls
     * do not arrive on the UI thread, so the title update is posted back to it.
     */
    public class JavaScriptHandler {
        @JavascriptInterface
        public void onReceivedTitle(String title) {
            // An empty document title leaves the current bar title as it is.
            if (TextUtils.isEmpty(title)) {
                return;
            }

            pageTitle = title;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetTitle();
                }
            });
        }
    }
}
