/*
 * Sets up the title bar and a WebView in onCreate, then loads the url extra only if it is
 * non-empty. The chosen title stays in the title field so the chrome client can tell whether the
 * page's own title may replace it. The back key and onDestroy both work through the webView field,
 * which onCreate assigns.
 */
package com.jalmenex.project.activities.workplatform.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.R;

/**
 * Shows a web page: the "url" extra, under the "title" extra (or the page's own title when none is
 * given). Back goes back in the page's history first.
 */
public class WebUrlActivity extends BaseActivity {

    protected WebView webView;
    protected TitleBarUtils titleBarUtils;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        // Kept in a field because onReceivedTitle reads it later to decide whether a page title
        // may be shown instead.
        title = getIntent().getStringExtra("title");
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText(title == null ? "" : title);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar arrow closes the screen at once, unlike the back key, which first
                // walks back through the page history.
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // With a null or empty extra title, every page title received is shown, including
                // those of pages opened later.
                if (TextUtils.isEmpty(title)) {
                    titleBarUtils.setMiddleTitleText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
