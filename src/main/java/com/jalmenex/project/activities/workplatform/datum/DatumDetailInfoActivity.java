/*
 * Shows read-only details of one file passed in the intent under "info": name, uploader name,
 * suffix, formatted size and creation date. getPreData runs before initView, which fills the five
 * text views only when info is present and otherwise leaves them as laid out.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * 资料文件信息
 */
public class DatumDetailInfoActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils; //标题栏
    /**
     * fileCreat shows the name of the file's user rather than a date.
     */
    private TextView fileName, fileType, fileSize, fileTime, fileCreat;
    private FileListResultInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_detail_info);
        // info must be read before initView uses it.
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        info = (FileListResultInfo) getIntent().getSerializableExtra("info");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setMiddleTitleText("文件详情");
    }

    private void initView() {
        fileName = (TextView) findViewById(R.id.file_name);
        fileCreat = (TextView) findViewById(R.id.file_creat);
        fileType = (TextView) findViewById(R.id.file_type);
        fileSize = (TextView) findViewById(R.id.file_size);
        fileTime = (TextView) findViewById(R.id.file_time);
        if (info != null) {
            fileName.setText(info.getName());
            fileCreat.setText(info.getUserName());
            fileType.setText(info.getSuffix());
            // The raw size is formatted by StringUtils.convertFileSize before display.
            fileSize.setText(StringUtils.convertFileSize(info.getSize()));
            fileTime.setText(info.getCreateDate());
        }
    }
}
