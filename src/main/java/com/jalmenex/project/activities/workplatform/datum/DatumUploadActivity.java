/*
 * Uploads one local file and shows its progress. The Intent supplies the title, local path,
 * category type, size text and suffix; the suffix picks the icon and the file kind used later to
 * open the file. The upload starts as soon as the screen is built, through FileDao, with the
 * current user and project ids. Progress callbacks fill the bar. When the upload finishes, a
 * "file_upload" broadcast is sent, the bar is hidden and the open button is shown.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

public class DatumUploadActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;

    private TextView open;

    private ProgressBar uploadProgress;

    private ImageView icon;

    private TextView fileName;

    private TextView fileSize;

    private int type;

    private String url;

    private String size;

    private String title;

    private FileDao fileDao;

    private String suffix;

    private int file_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_upload);
        getPreData();
        init();
        initTitle();
        initView();
        upload();
    }

    private void getPreData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        size = getIntent().getStringExtra("size");
        // Read under the key "stuffx". It chooses the icon and, through file_type, how openFile
        // launches the file.
        suffix = getIntent().getStringExtra("stuffx");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        fileDao = FileDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleBarUtils.setMiddleTitleText(title);
    }

    private void initView() {
        open = (TextView) findViewById(R.id.file_open);
        uploadProgress = (ProgressBar)findViewById(R.id.upload_progress);
        open.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.file_img);
        fileName = (TextView) findViewById(R.id.file_name);
        fileSize = (TextView) findViewById(R.id.file_size);
        fileName.setText(title);
        fileSize.setText(size + "");
        // The file kind returned while setting the icon is stored so that openFile can pass it
        // back to the same helper.
        file_type = DatumIconShowHelper.showIcon(suffix, icon);
    }

    /**
     * 上传文件
     */
    private void upload() {
        // When offline, the upload is never started and the progress bar stays hidden. Reopening
        // the screen is the only retry.
        if (!Utils.getInstance().isNetworkAvailable(DatumUploadActivity.this)) {
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }
        uploadProgress.setVisibility(View.VISIBLE);
        fileDao.uploadFile(this, SesSharedReferences.getUserId(this), "" + SesSharedReferences.getPid(this),
                "0", type, url,uiProgressResponseListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_open:
                openFile();
                break;
        }
    }

    /**
     * 打开文件
     */
    private void openFile() {
        DatumIconShowHelper.openFile(this, file_type, url);
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    private void back() {
        // The broadcast is sent on every exit, whether or not the upload finished. Listeners can
        // therefore get it twice: once from onUIFinish and once on leaving.
        sendBroadcast(new Intent("file_upload"));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上传监听
     */
    final UIProgressListener uiProgressResponseListener = new UIProgressListener() {
        @Override
        public void onUIProgress(long bytesRead, long contentLength, boolean done) {
            Log.e("TAG", "bytesRead:" + bytesRead);
            Log.e("TAG", "contentLength:" + contentLength);
            Log.e("TAG", "done:" + done);
            // Guards against an unknown length, reported as -1, and against division by zero. The
            // product is taken before the division so that whole percents survive. For example,
            // 512 of 2048 bytes gives 51200/2048 = 25.
            if (contentLength > 0) {
                //长度未知的情况下回返回-1
                Log.e("TAG", (100 * bytesRead) / contentLength + "% done");
                uploadProgress.setProgress((int)(bytesRead*100/contentLength));
            }
        }
        @Override
        public void onUIStart(long bytesRead, long contentLength, boolean done){
            super.onUIStart(bytesRead, contentLength, done);
        }
        @Override
        public void onUIFinish(long bytesRead, long contentLength, boolean done){
            super.onUIFinish(bytesRead, contentLength, done);
            // Tells listeners that the upload is complete, then swaps the progress bar for the
            // open button.
            sendBroadcast(new Intent("file_upload"));
            uploadProgress.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);
        }
    };
}
