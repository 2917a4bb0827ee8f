package com.jalmenex.project.activities.workplatform.web;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The help centre's web pages (the "url" extra), titled 帮助中心 until the page names itself.
 */
public class HelpH5Activity extends WebUrlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleBarUtils.setMiddleTitleText("帮助中心");
        }
    }
}
