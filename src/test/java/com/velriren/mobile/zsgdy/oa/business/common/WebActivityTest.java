/*
 * Follows an http link from a notice's WebView into WebActivity and checks that the page's own
 * title becomes the screen title. Robolectric's WebView runs no JavaScript, so the test fetches
 * the page itself, reads its title element and passes it to the JavaScriptHandler the screen
 * registered as android_js_handler.
 */
package com.velriren.mobile.zsgdy.oa.business.common;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velriren.mobile.zsgdy.oa.R;
import com.velriren.mobile.zsgdy.oa.AppTestBase;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestBase {

    @Test
    public void httpLinkOpensPageTitledByIt() throws Exception {
        Activity detail = openNotice("关于2024年秋季学期开学工作安排的通知");
        WebView content = detail.findViewById(R.id.content);
        String url = link(detail, "http");
        // A true answer means the detail screen handled the link itself, by starting a new screen.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, url));
        Activity page = next();
        assertTrue(page instanceof WebActivity);
        WebView web = page.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the WebView runs no JavaScript here: play the page's part of the bridge with its real document.title
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        // Finishing a page makes WebActivity load a javascript: URL that would hand document.title
        // back through the bridge.
        assertEquals("javascript:window.android_js_handler.onReceivedTitle(document.title)", shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The greedy group matches a title written on one line, which the assertion below relies
        // on.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        ((WebActivity.JavaScriptHandler) shadowOf(web).getJavascriptInterface("android_js_handler")).onReceivedTitle(title.group(1));
        assertEquals("校园服务指南", title(page));
    }
}
