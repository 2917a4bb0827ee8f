package com.jalmenex.project.activities.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

@Route(path = "/jalmenex/zgz/RegisterActivity")
public class RegisterActivity extends BaseActivity {

    // 文档项目注册
    public static final String URL_REGISTER_PROJECT = "https://www.register.example/zgz/static/app-h5/register/registerProject.html?userType=2";
    // 文档公司注册
    public static final String URL_REGISTER_COMPANY = "https://www.register.example/zgz/static/app-h5/register/registerCompany.html?userType=0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_project);
        // ARouter injects route arguments here, but userType below is read straight from the
        // intent with its own default.
        ARouter.getInstance().inject(this);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("泥蜂注册");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // Default 2 applies when the caller sets no extra, which sends the WebView to the company
        // URL in the choice further down.
        int userType = getIntent().getIntExtra("userType",2);
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // titleBarUtils is a local captured by this anonymous class, so the fixed title
                // set above lasts only until the page reports its title.
                titleBarUtils.setMiddleTitleText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("url:",url);
                // The check looks anywhere in the URL; returning true stops the WebView from
                // loading it, and returning false lets the WebView load every other link itself.
                if (url.contains("zgz://goApp")) {
                    ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Loading starts only after both clients are set, so the first page's title and links
        // already go through them.
        webView.loadUrl(userType == 0 ? URL_REGISTER_PROJECT : URL_REGISTER_COMPANY);

        // The back image does the same as the goApp link instead of stepping back through the web
        // history.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                finish();
            }
        });
    }

}
