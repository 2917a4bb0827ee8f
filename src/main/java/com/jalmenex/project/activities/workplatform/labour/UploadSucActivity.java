/*
 * Shows an upload-success screen whose confirm button picks the next screen from two intent
 * extras. A true from_index opens HomeActivity, a lab value of "lab" just closes this screen, and
 * anything else opens AppCenterActivity; this screen is finished in every case.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.workplatform.appcenter.AppCenterActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class UploadSucActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    private TextView sure;
    private String destion;
    private boolean fromIndex = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_suc);
        // The extras are read before the views, so onClick always sees the fromIndex and destion
        // values set here.
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        fromIndex = getIntent().getBooleanExtra("from_index",false);
        destion = getIntent().getStringExtra("lab");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("上传成功");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                // fromIndex is checked first, so it wins even when destion is "lab".
                if (fromIndex) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }else if ("lab".equals(destion)) {
                    finish();
                } else {
                    Intent appcenttent = new Intent(this,
                            AppCenterActivity.class);
                    startActivity(appcenttent);
                    finish();
                }
                break;
        }

    }
}
