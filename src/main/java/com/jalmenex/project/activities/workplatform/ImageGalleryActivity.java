/*
 * Shows the image list passed in the starting Intent in a swipeable pager, with a "current/total"
 * counter in the title bar and, when the "local" extra is true, a delete action. onCreate reads
 * the extras first because the title and the pager both need the list and the index. Page swipes
 * and deletes update the counter by posting a TITLE message to mHandler, which builds the text
 * from the page index and the list size at the time the message runs. Leaving by the back arrow,
 * the back key or deleting the last image returns the list, possibly shortened, as the result.
 */
package com.jalmenex.project.activities.workplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ImageGalleryPageAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.HackyViewPager;

import java.util.ArrayList;

/**
 * Description：图片一览可滑动、删除
 */

public class ImageGalleryActivity extends BaseActivity {

    private ArrayList<String> images;
    /**
     * Zero-based and shown one higher in the title, so index 2 of 5 images reads "3/5".
     */
    private int currentIndex = 0; //当前显示页码
    private final int TITLE = 0;
    /**
     * Read from the "local" extra, true by default; it decides whether the delete action is added
     * and is also passed to the adapter.
     */
    private boolean isLoacl = true; //是否可以删除

    private ImageGalleryPageAdapter adapter;

    private HackyViewPager viewPager;
    private TextView title, right;
    private View titleTop;

    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        // Must run before initTitle and initView, which both read images and currentIndex.
        getPreData();
        init();
        initTitle();
        initView();
        setClick();
    }

    private void getPreData() {
        images = getIntent().getStringArrayListExtra("list");
        currentIndex = getIntent().getIntExtra("index", 0);
        isLoacl = getIntent().getBooleanExtra("local", true);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText((currentIndex + 1) + "/" + images.size());
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (isLoacl) {
            titleBarUtils.setRightText("删除");
            titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImage();
                }
            });
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_middle_textview);

        viewPager = (HackyViewPager) findViewById(R.id.showImageViewpager);
        adapter = new ImageGalleryPageAdapter(this, isLoacl);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.DIMEN_10PX));
        adapter.setData(images);
        // Called after setData, since ViewPager limits the selected item to the adapter's page
        // count.
        viewPager.setCurrentItem(currentIndex);
    }

    private void setClick() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index of the page on screen so that delImage removes that image.
                currentIndex = i;
                HandlerMessageUtils.sendSucMsg(mHandler, TITLE, currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void delImage() {
        if (images.size() > 0) {
            // The message is handled later on the main thread, after the removal below has run, so
            // the counter shows the new size: deleting at index 1 of 5 images reads "2/4".
            HandlerMessageUtils.sendSucMsg(mHandler, TITLE, currentIndex);
            if (images.size() == 1) {
                // Removing the only image closes the gallery and returns an empty list.
                images.remove(currentIndex);
                goBack();
            } else {
                images.remove(currentIndex);
                adapter.setData(images);
            }
        }
    }

    private void goBack() {
        // Both the back arrow and the back key come here, so the caller gets RESULT_OK with the
        // list as it now stands.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", images);
        LogUtils.e("images:"+images.size());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TITLE:
                    // msg.obj is read as the page index.
                    title.setText((int) msg.obj + 1 + "/" + images.size());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


}
