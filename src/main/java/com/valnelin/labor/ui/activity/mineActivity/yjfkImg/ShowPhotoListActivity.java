/*
 * Lists image folders, each row showing a thumbnail of the folder's first image, its name and its
 * image count. The folders arrive as the folder extra. Tapping a row lists that folder's .jpg,
 * .png and .jpeg files, builds their absolute paths and returns them as the return extra with
 * RESULT_OK. The cancel action opens FeedBackActivity only when the TAG extra equals
 * FeedBackActivity and does nothing otherwise.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.activity.mineActivity.feedBack.FeedBackActivity;
import com.valnelin.labor.utils.DisPlayImgHelper;
import com.valnelin.labor.utils.ImageFloder;
import com.valnelin.labor.utils.TitleBarUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowPhotoListActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private ListView listView;
    private CommonAdapter<ImageFloder> adapter;
    private ArrayList<ImageFloder> list;
    private ArrayList<String> returnList;
    /**
     * Directory and file names of the tapped row, filled and read inside the item-click handler.
     */
    private File mImgDir;
    private List<String> mImgs;
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show_list);
        getPreData();
        init();
        initTitle();
        initView();
        setClick();
    }
  /**
     * 获取上个页面的数据
     */
    private void getPreData() {
        list = (ArrayList<ImageFloder>) getIntent().getSerializableExtra("folder");
        TAG = getIntent().getStringExtra("TAG");

    }
    /**
     * 初始化各种view
     */
    private void init() {
        // Created before any click so the click handler can append paths to it.
        returnList = new ArrayList<>();
        titleBarUtils = new TitleBarUtils(this);
    }
    /**
     * 初始化title
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("选择相册");
        titleBarUtils.setRightText("取消");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                if ("FeedBackActivity".equals(TAG)){
                    intent = new Intent(ShowPhotoListActivity.this, FeedBackActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * 初始化相册列表
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.id_list_dir);

        // Anonymous subclass of the shared adapter that binds one folder's thumbnail path, name
        // and count per row. The count gets an empty string appended because setText given a bare
        // int treats it as a resource id.
        adapter = new CommonAdapter<ImageFloder>(this, list, R.layout.activity_photo_show_list_item) {
            @Override
            public void convert(ViewHolder helper, ImageFloder item, int position) {
                ImageView mImg = (ImageView) helper.getView(R.id.id_dir_item_image);
                TextView mText = (TextView) helper.getView(R.id.id_dir_item_name);
                TextView mCount = (TextView) helper.getView(R.id.id_dir_item_count);
                DisPlayImgHelper.displayImg(ShowPhotoListActivity.this, mImg, item.getFirstImagePath(), true);
                mText.setText(item.getName());
                mCount.setText(item.getCount() + "");
            }
        };
        listView.setAdapter(adapter);
    }

    private void setClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes list directly, so each row must map one-to-one onto
                // list.
                mImgDir = new File(list.get(i).getDir());
                if (mImgDir != null) {
                    // The filter matches lower-case suffixes only, so photo.JPG is not listed.
                    // File.list returns null when the path cannot be read as a directory, and
                    // mImgs then becomes null.
                    String[] names = mImgDir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    mImgs = names == null ? null : Arrays.asList(names);
                }

                // Paths are joined with "/". Example: a folder /sdcard/DCIM holding a.jpg and
                // b.txt yields the single path /sdcard/DCIM/a.jpg.
                if (mImgs != null) {
                    for (int j = 0; j < mImgs.size(); j++) {
                        returnList.add(mImgDir.getAbsolutePath() + "/" + mImgs.get(j));
                    }
                }
                // The calling screen, such as ShowPhotoActivity, reads the return extra in
                // onActivityResult and rebuilds its grid from these paths.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("return", returnList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
