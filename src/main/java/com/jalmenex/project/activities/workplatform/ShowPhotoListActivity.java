/*
 * Shows the image folders handed in by the caller and sends back the image file paths of the
 * folder the user picks. onCreate first reads the folder list and a caller tag from the starting
 * intent. It then builds the title bar, binds the folders to the list through an adapter, and
 * wires the row click. Tapping a folder lists its .jpg, .png and .jpeg files, turns them into
 * absolute paths, returns them as the "return" extra with RESULT_OK, and finishes. The right-hand
 * "取消" title text instead starts the activity that matches the caller tag.
 */
package com.jalmenex.project.activities.workplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.ExamineAgreeRefuseActivity;
import com.jalmenex.project.activities.workplatform.examine.MyPurchaseActivity;
import com.jalmenex.project.activities.workplatform.examine.OrderExamineActivity;
import com.jalmenex.project.activities.workplatform.examine.PurchaseReUploadActivity;
import com.jalmenex.project.activities.workplatform.journal.ReleaseJournalActivity;
import com.jalmenex.project.activities.workplatform.notice.ReleaseNoticeActivity;
import com.jalmenex.project.activities.workplatform.quality.AddQualityCommentActivity;
import com.jalmenex.project.activities.workplatform.quality.ModifyQualityDetailActivity;
import com.jalmenex.project.activities.workplatform.quality.ReleaseQualityActivity;
import com.jalmenex.project.activities.workplatform.safe.AddSafeCommentActivity;
import com.jalmenex.project.activities.workplatform.safe.ModifySafeDetailActivity;
import com.jalmenex.project.activities.workplatform.safe.ReleaseSafeActivity;
import com.jalmenex.project.activities.workplatform.task.AddTaskCommentActivity;
import com.jalmenex.project.activities.workplatform.task.ModifyTaskDetailActivity;
import com.jalmenex.project.activities.workplatform.task.ReleaseTaskActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.TitleBarUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowPhotoListActivity extends BaseActivity {

    /**
     * 相册列表
     */
    private ArrayList<ImageFloder> list;
    /**
     * 标题
     */
    private TitleBarUtils titleBarUtils;
    private ListView listView;
    private CommonAdapter<ImageFloder> adapter;

    /**
     * 关联的上个页面名称
     */
    private String TAG;

    private File mImgDir;

    /**
     * Names of the files in mImgDir that passed the extension filter; empty when the directory
     * could not be listed.
     */
    private List<String> mImgs;

    /**
     * Absolute image paths sent back to the caller; created once in init and only appended to on a
     * row click, never cleared.
     */
    private ArrayList<String> returnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_show_list);

        // getPreData must run first: initView builds the adapter over list, and the title listener
        // reads TAG. init must come before initTitle because titleBarUtils is created there.
        getPreData();
        init();
        initTitle();
        initView();
        setClick();
    }

    private void getPreData() {
        // The "folder" extra is cast to ArrayList<ImageFloder>; if it is absent, list is null and
        // is passed as-is to the adapter.
        list = (ArrayList<ImageFloder>) getIntent().getSerializableExtra("folder");
        // The cancel listener calls TAG.equals, so callers are expected to supply the "TAG" extra.
        TAG = getIntent().getStringExtra("TAG");
    }

    private void init() {
        returnList = new ArrayList<>();

        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("选择相册");
        titleBarUtils.setRightText("取消");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Each branch compares the tag exactly against an activity's simple name; for
                // example, the tag "ReleaseSafeActivity" opens ReleaseSafeActivity.
                if (TAG.equals("ReleaseJournalActivity")) {
                    ///////////////日志
                    intent = new Intent(ShowPhotoListActivity.this, ReleaseJournalActivity.class);
                } else if (TAG.equals("AddQualityCommentActivity")) {
                    //////////////质量
                    intent = new Intent(ShowPhotoListActivity.this, AddQualityCommentActivity.class);
                } else if (TAG.equals("ModifyQualityDetailActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ModifyQualityDetailActivity.class);
                } else if (TAG.equals("ReleaseQualityActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ReleaseQualityActivity.class);
                } else if (TAG.equals("AddSafeCommentActivity")) {
                    //////////////安全
                    intent = new Intent(ShowPhotoListActivity.this, AddSafeCommentActivity.class);
                } else if (TAG.equals("ModifySafeDetailActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ModifySafeDetailActivity.class);
                } else if (TAG.equals("ReleaseSafeActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ReleaseSafeActivity.class);
                } else if (TAG.equals("AddTaskCommentActivity")) {
                    ///////////////任务
                    intent = new Intent(ShowPhotoListActivity.this, AddTaskCommentActivity.class);
                } else if (TAG.equals("ModifyTaskDetailActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ModifyTaskDetailActivity.class);
                } else if (TAG.equals("ReleaseTaskActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, ReleaseTaskActivity.class);
                } else if (TAG.equals("ExamineAgreeRefuseActivity")) {
                    //////////////////审核
                    intent = new Intent(ShowPhotoListActivity.this, ExamineAgreeRefuseActivity.class);
                } else if (TAG.equals("MyPurchaseActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, MyPurchaseActivity.class);
                } else if (TAG.equals("OrderExamineActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, OrderExamineActivity.class);
                } else if (TAG.equals("PurchaseReUploadActivity")) {
                    intent = new Intent(ShowPhotoListActivity.this, PurchaseReUploadActivity.class);
                } else if(TAG.equals("ReleaseNoticeActivity")) {
                    ///////////////////通知
                    intent = new Intent(ShowPhotoListActivity.this, ReleaseNoticeActivity.class);
                }
                // Launches the matched activity as a new start rather than setting a result, and
                // this activity is not finished here.
                startActivity(intent);
            }
        });
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.id_list_dir);
        // Rows use activity_photo_show_list_item, and convert fills each row from the ImageFloder
        // at that position.
        adapter = new CommonAdapter<ImageFloder>(this, list, R.layout.activity_photo_show_list_item) {
            @Override
            public void convert(ViewHolder holder, ImageFloder item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.id_dir_item_image);
                TextView name = (TextView) holder.getView(R.id.id_dir_item_name);
                TextView count = (TextView) holder.getView(R.id.id_dir_item_count);

                // The thumbnail is loaded from the folder's first image path.
                DisPlayImgHelper.displayImg(ShowPhotoListActivity.this, imageView, item.getFirstImagePath(), true);
                name.setText(item.getName());
                // Concatenating with "" turns the count into text for setText.
                count.setText(item.getCount() + "");
            }
        };
        listView.setAdapter(adapter);
    }

    private void setClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the clicked row position, which indexes the same list the adapter displays.
                mImgDir = new File(list.get(i).getDir());

                // mImgDir was just assigned a new File, so this check always passes.
                if (mImgDir != null) {
                    // Keeps only names ending in .jpg, .png or .jpeg. The match is case-sensitive,
                    // so "a.JPG" is skipped.
                    String[] names = mImgDir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            if (s.endsWith(".jpg") || s.endsWith(".png")
                                    || s.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // File.list returns null when the path is not a directory or cannot be read.
                    // That case becomes an empty list, so nothing is added below.
                    mImgs = names == null ? new ArrayList<String>() : Arrays.asList(names);
                }

                if (mImgs != null) {
                    for (int j = 0; j < mImgs.size(); j++) {
                        // Joins the directory and file name with "/"; for example, directory
                        // /sdcard/DCIM and name a.jpg give /sdcard/DCIM/a.jpg.
                        returnList.add(mImgDir.getAbsolutePath() + "/" + mImgs.get(j));
                    }
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("return", returnList);
                // The caller reads the paths from the "return" extra; finish then closes this
                // screen and hands the result back to whoever started it for a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
