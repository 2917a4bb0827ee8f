/*
 * Shows a grid of image paths, lets the user pick up to a maximum count, and returns the picks to
 * its caller. Intent extras supply the paths, the limit, the preselected paths, the folder list
 * and a TAG, and onCreate reads them before init builds the PickImageAdapter. The back arrow opens
 * ShowPhotoListActivity with the folders, and the paths it returns rebuild the grid. The confirm
 * button copies the adapter's selection and sends it back as the choose extra via a Handler
 * message.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.dialog.interf.SelectImgNumCallback;
import com.valnelin.labor.utils.ImageFloder;
import com.valnelin.labor.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoActivity extends BaseActivity {
    private final int CODE = 1;
    private TitleBarUtils titleBarUtils;
    private ArrayList<ImageFloder> list;
    private GridView mGirdView;
    private PickImageAdapter mAdapter;
    private ArrayList<String> images;//image路径集合
    private TextView sure;
    private List<String> chooseResult;//选择结果集
    private ArrayList<String> chooseList;//上一级页面传来的选择结果
    private ArrayList<String> copylList;//返回给上一级页面的选择结果
    private int maxCount = 0;//最大选择数量
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        getPreData();
        init();
        initTitle();
        setClick();
    }
    /**
     * 获取上个页面的数据
     */
    private void getPreData() {
        list = (ArrayList<ImageFloder>) getIntent().getSerializableExtra("list");//获取文件夹列表
        images = getIntent().getStringArrayListExtra("images");
        maxCount = getIntent().getIntExtra("count", 0);
        chooseList = getIntent().getStringArrayListExtra("choose_list");
        TAG = getIntent().getStringExtra("TAG");
    }
    /**
     * 初始化各种view
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        mGirdView = (GridView) findViewById(R.id.img_gridView);
        // The callback uses sure, which is looked up two lines later; this works because
        // selectCount runs only on a tap, after init has finished.
        mAdapter = new PickImageAdapter(ShowPhotoActivity.this, images, chooseList, R.layout.grid_item, maxCount, new SelectImgNumCallback() {
            @Override
            public void selectCount(int num) {
                sure.setText("(" + num + ")  确定");
            }
        });
        mGirdView.setAdapter(mAdapter);
        sure = (TextView) findViewById(R.id.sure);
        // The starting counter mirrors the preselected list, because the adapter copies chooseList
        // into its own selection.
        if (chooseList != null && chooseList.size() > 0) {
            sure.setText("(" + chooseList.size() + ")  确定");
        } else {
            sure.setText("(0)  确定");
        }
        copylList = new ArrayList<>();
    }
    /**
     * 初始化title
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("全部照片");
        titleBarUtils.setRightText("取消");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPhotoListActivity();
            }
        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * 对各种事件的处理
     */
    private void setClick() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseResult = mAdapter.getmSelectedImage();
                dialogShow();
                // The selection is copied into copylList before sending, so the result is a
                // snapshot taken at confirm time and not the adapter's live list.
                for (int i = 0; i < chooseResult.size(); i++) {
                    copylList.add(chooseResult.get(i));
                }
                // Posting what code 1104 moves dismissing the dialog and finishing to a later pass
                // of the main message loop, after this click handler returns.
                handler.sendEmptyMessage(1104);
            }
        });
    }

    /**
     * Reacts only to what 1104: it dismisses the dialog opened by dialogShow, returns copylList
     * under choose with RESULT_OK, and closes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1104) {
                dialogDismiss();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("choose", copylList);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    private void gotoPhotoListActivity() {
        Intent intent = new Intent(ShowPhotoActivity.this, ShowPhotoListActivity.class);
        intent.putExtra("folder", list);
        intent.putExtra("TAG", TAG);
        // Request code 1 matches the only case handled in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; a cancel or any other result leaves the grid unchanged.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode){
            case 1:
                images = data.getStringArrayListExtra("return");
                // The new adapter is seeded from the original chooseList, so the marks and the
                // counter start again from the caller's preselection for the new folder's images.
                mAdapter = new PickImageAdapter(ShowPhotoActivity.this, images, chooseList, R.layout.grid_item, maxCount, new SelectImgNumCallback() {
                    @Override
                    public void selectCount(int num) {
                        sure.setText("(" + num + ")  确定");
                    }
                });
                mGirdView.setAdapter(mAdapter);
                sure.setText("(" + (chooseList != null ? chooseList.size() : 0) + ")  确定");
                break;
        }
    }
}
