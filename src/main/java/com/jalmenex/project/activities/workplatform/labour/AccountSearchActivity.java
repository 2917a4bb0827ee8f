/*
 * Shows the search layout under a title bar titled 查找, whose back image finishes the activity; no
 * other behaviour is set up here.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

//考勤查询页面
public class AccountSearchActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_search);
        initTitle();
    }

    private void initTitle() {
        titleBarUtils =new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("查找");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }
}
