/*
 * Lets the user pick images from a grid, capped by the "count" extra, and returns the picks. The
 * image paths, current choices, folder list and TAG arrive as intent extras, and the grid adapter
 * reports the selection size to the confirm button's label. Tapping confirm copies the adapter's
 * selection, shows a progress dialog and posts a message; its handler returns the copy as "choose"
 * with RESULT_OK. The back arrow opens ShowPhotoListActivity with the folders, and its "return"
 * result swaps in a new image list and a rebuilt adapter. "取消" finishes without calling setResult.
 */
package com.jalmenex.project.activities.workplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.PickImageAdapter;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.interfaces.SelectImgNumCallback;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的界面
 */
public class ShowPhotoActivity extends Activity {

    /**
     * Request code for the folder list; onActivityResult compares against the literal 1, which
     * equals it.
     */
    private final int CODE = 1;
    /**
     * Stays 0 when the caller sends no "count" extra.
     */
    private int maxCount = 0;//最大照片可选数量
    private GridView mGirdView;
    private PickImageAdapter mAdapter;
    private ArrayList<ImageFloder> list;
    private ArrayList<String> images;
    private ArrayList<String> chooseList;//已选的图片
    private DialogProgress progress;
    private String TAG;

    private TextView sure;

    private List<String> chooseResult;
    private ArrayList<String> copylList;
    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        getPreData();
        // init must run before initTitle, since init creates titleBarUtils.
        init();
        initTitle();
        initView();
        setClick();

    }

    private void getPreData() {
        list = (ArrayList<ImageFloder>) getIntent().getSerializableExtra("list");
        images = getIntent().getStringArrayListExtra("images");
        maxCount = getIntent().getIntExtra("count", 0);
        chooseList = getIntent().getStringArrayListExtra("choose_list");
        TAG = getIntent().getStringExtra("TAG");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        mGirdView = (GridView) findViewById(R.id.img_gridView);
        // The callback writes the adapter's selection size into the confirm label; for example, 3
        // gives "(3)  确定".
        mAdapter = new PickImageAdapter(ShowPhotoActivity.this, images, chooseList, R.layout.grid_item, maxCount, new SelectImgNumCallback() {
            @Override
            public void selectCount(int size) {
                sure.setText("(" + size + ")  确定");
            }
        });
        mGirdView.setAdapter(mAdapter);
        sure = (TextView) findViewById(R.id.sure);
        // The label starts from the choices passed in, with null or empty shown as 0.
        if (chooseList != null && chooseList.size() > 0) {
            sure.setText("(" + chooseList.size() + ")  确定");
        } else {
            sure.setText("(0)  确定");
        }
        copylList = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("全部照片");
        titleBarUtils.setRightText("取消");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPhotoListActivity();
            }
        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Created only once; any later call keeps the same dialog.
        if (progress == null) {
            progress = new DialogProgress(ShowPhotoActivity.this, R.style.DialogTheme);
        }
    }


    private void setClick() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseResult = mAdapter.getmSelectedImage();
                progress.show();
                // Copies into copylList so the result is a list this activity owns rather than the
                // one the adapter returned.
                for (int i = 0; i < chooseResult.size(); i++) {
                    copylList.add(chooseResult.get(i));
                }
                // The result is set in handleMessage, after this click handler has returned.
                handler.sendEmptyMessage(1104);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1104) {
                progress.dismiss();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("choose", copylList);
                setResult(RESULT_OK, intent);
                Utils.finishActivity(ShowPhotoActivity.this, progress);
            }
        }
    };

    private void gotoPhotoListActivity() {
        Intent intent = new Intent(this, ShowPhotoListActivity.class);
        intent.putExtra("folder", list);
        intent.putExtra("TAG", TAG);
        startActivityForResult(intent, CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 changes anything; any other result leaves the grid as it
        // was.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    images = data.getStringArrayListExtra("return");
                    // A fresh adapter is built over the returned images, passing the same
                    // chooseList as before.
                    mAdapter = new PickImageAdapter(ShowPhotoActivity.this, images, chooseList, R.layout.grid_item, maxCount, new SelectImgNumCallback() {
                        @Override
                        public void selectCount(int size) {
                            sure.setText("(" + size + ")  确定");
                        }
                    });
                    mGirdView.setAdapter(mAdapter);
                    sure.setText("(" + chooseList.size() + ")  确定");
                }
                break;

            default:
                break;
        }
    }
}
