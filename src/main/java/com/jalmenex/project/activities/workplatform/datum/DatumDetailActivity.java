/*
 * Shows one project file passed in the intent as "info", and lets the user download it and then
 * open it. The saved name is the last segment of info's path; if that name already exists in the
 * MxSample folder under the download directory, the open button shows at once, otherwise the
 * download button does. Downloading hides the button and shows a progress bar driven by
 * uiProgressResponseListener, which on finish swaps the bar for the open button, while the path
 * callback stores filePath. For type 9 or 10, folderHandle is called with "1" after a download and
 * "2" before opening.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.DownloadDao;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.interfaces.FileDownPathCallBack;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

import java.io.File;

/**
 * 资料文件详情
 */
public class DatumDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils; //标题栏
    private TextView fileName, fileSize, download, open;
    private FileListResultInfo info;
    //自定义文件模块
    private ImageView fileImg;
    //下载进度条
    private ProgressBar downloadProgress;
    //文件存储路径
    private String filePath, name, saveName;
    //传送的details类型
    private int type,file_type = 0;
    private FileDao fileDao;

    /**
     * Turns download progress into a bar percentage and swaps the bar for the open button at the
     * end.
     */
    final UIProgressListener uiProgressResponseListener = new UIProgressListener() {
        @Override
        public void onUIProgress(long bytesRead, long contentLength, boolean done) {
            Log.e("TAG", "bytesRead:" + bytesRead);
            Log.e("TAG", "contentLength:" + contentLength);
            Log.e("TAG", "done:" + done);
            // Skips the update when the length is zero or unknown, which also avoids dividing by
            // zero; example: 512 of 2048 bytes gives 25.
            if (contentLength > 0) {
                Log.e("TAG", (100 * bytesRead) / contentLength + "% done");
                // The multiply and divide run in long before the cast, so byte counts above the
                // int range don't overflow partway.
                downloadProgress.setProgress((int) ((100 * bytesRead) / contentLength));
            }

        }

        @Override
        public void onUIStart(long bytesRead, long contentLength, boolean done) {
            super.onUIStart(bytesRead, contentLength, done);
        }

        @Override
        public void onUIFinish(long bytesRead, long contentLength, boolean done) {
            super.onUIFinish(bytesRead, contentLength, done);
            // filePath is not set here; the path callback in onClick sets it.
            downloadProgress.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_detail);
        // getPreData runs first so initTitle and initView can read info and type.
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        info = (FileListResultInfo) getIntent().getSerializableExtra("info");
        // Defaults to 0 when the extra is absent, which matches neither 9 nor 10.
        type = getIntent().getIntExtra("type",0);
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
                finish();
            }
        });
        if (info != null) {
            titleBarUtils.setMiddleTitleText(info.getName());
        }
    }

    private void initView() {
        download = (TextView) findViewById(R.id.file_download);
        open = (TextView) findViewById(R.id.file_open);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        download.setOnClickListener(this);
        open.setOnClickListener(this);
        //自定义文件模块
        fileImg = (ImageView) findViewById(R.id.file_img);
        fileName = (TextView) findViewById(R.id.file_name);
        fileSize = (TextView) findViewById(R.id.file_size);
        //存储路径
        if (info != null) {
            fileName.setText(info.getName());
            fileSize.setText(StringUtils.convertFileSize(info.getSize()));
            showTypeImg(info.getSuffix());
            // Example: name "plan" with suffix "pdf" gives "plan.pdf".
            name = info.getName() + "." + info.getSuffix();
            // Example: path "a/b/123.pdf" gives "123.pdf"; a path with no '/' makes lastIndexOf
            // -1, so the whole path is kept.
            saveName = info.getPath().substring(info.getPath().lastIndexOf("/") + 1, info.getPath().length());
        }
        if (info != null) {
            // When the file is already on disk, filePath is built from the same folder and name,
            // and download is skipped.
            if (new File(Constants.IMAGE_DOWNLOAD_FILE_DIR + "/MxSample", saveName).exists()) {
                filePath = Constants.IMAGE_DOWNLOAD_FILE_DIR + "/MxSample" + File.separator + saveName;
                download.setVisibility(View.GONE);
                open.setVisibility(View.VISIBLE);
            } else {
                download.setVisibility(View.VISIBLE);
                open.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_download: //下载文件
                // Offline, a toast is shown and the download button stays.
                if (!Utils.getInstance().isNetworkAvailable(this)) {
                    CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                    return;
                }
                // Hiding the button keeps it from being tapped again while the download runs.
                download.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                // Downloads info's path under saveName, sending progress to the listener and the
                // final path, or null, to the callback.
                DownloadDao.getInstance().download(saveName, info.getPath(), uiProgressResponseListener, new FileDownPathCallBack() {
                    @Override
                    public void path(String fileFullPath) {
                        // A failed download gives null: the download button comes back to try again.
                        if (fileFullPath == null) {
                            // The callback's thread isn't known here, so the view changes are
                            // posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadProgress.setVisibility(View.GONE);
                                    download.setVisibility(View.VISIBLE);
                                    CommonUtilsKt.showShortToast(DatumDetailActivity.this, Constants.NET_ERROR);
                                }
                            });
                            return;
                        }
                        filePath = fileFullPath;
                        // For type 9 or 10 the finished download is reported with "1".
                        if (type == 10 || type == 9){
                            fileDao.folderHandle(DatumDetailActivity.this,info.getId(),"1");
                        }

                    }
                });
                break;
            case R.id.file_open:
                openFile();
                break;
        }
    }

    private void openFile() {
        // Offline, opening does nothing and shows no message, even when the file is already on
        // disk.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            return;
        }
        if (type == 10 || type == 9) {
            fileDao.folderHandle(this, info.getId(), "2");
        }
        // filePath comes either from the on-disk check in initView or from the download callback.
        DatumIconShowHelper.openFile(this,file_type,filePath);
    }

    /**
     * 选择文件类型
     * @param suffix
     */
    private void showTypeImg(String suffix) {
        // Sets fileImg's icon for the suffix and keeps the returned type for openFile.
        file_type = DatumIconShowHelper.showIcon(suffix, fileImg);
    }


}
