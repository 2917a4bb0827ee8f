/*
 * Shows a banner passed as the serializable "resultBean" extra. The title bar carries the banner's
 * title and a back button, and a WebView renders its image at full width from inline HTML.
 */
package com.jalmenex.project.activities.workplatform.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * A banner's content page: the banner (the "resultBean" extra) under its title, its picture shown
 * full width.
 */
public class H5LabelContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        BannerBean.ResultBean resultBean = (BannerBean.ResultBean) getIntent().getSerializableExtra("resultBean");
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a banner, only the back button is set up; the title and the page stay blank.
        if (resultBean == null) {
            return;
        }
        // A null title becomes an empty string.
        titleBarUtils.setMiddleTitleText(resultBean.getTitle() == null ? "" : resultBean.getTitle());
        WebView webView = findViewById(R.id.web_view);
        // An empty or null image address leaves the WebView empty.
        if (!TextUtils.isEmpty(resultBean.getImg())) {
            // htmlEncode escapes quotes and angle brackets in the address, so it cannot end the
            // src attribute or the tag early; margin 0 and width 100% make the image fill the
            // width.
            String html = "<html><body style=\"margin:0\"><img style=\"width:100%\" src=\""
                    + TextUtils.htmlEncode(resultBean.getImg()) + "\"/></body></html>";
            // No base or history URL is given, so the image address must be absolute; there is
            // nothing to resolve a relative one against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
