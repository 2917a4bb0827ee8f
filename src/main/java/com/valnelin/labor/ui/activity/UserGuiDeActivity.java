/*
 * Shows a swipeable guide of two or three drawables, including ydy02 only when the intent's
 * lookingLife extra is true. UIUtils.id2Bitmap turns the ids into bitmaps using mWidth, and the
 * list goes to a ViewPager adapter. A page listener records the scroll state, and once the last
 * page is selected it makes every attached page open the login route and close this screen on
 * click. initLists must run before initViewPager, because the adapter receives the list when it is
 * built.
 */
package com.valnelin.labor.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.adapter.GuideViewPagerAdapter;
import com.valnelin.labor.utils.UIUtils;

import java.util.ArrayList;

/**
 * 用户指南界面
 */
public class UserGuiDeActivity extends BaseActivity {
    private ViewPager viewPager;
    private ArrayList<Bitmap> bmpLists;

    private GuideViewPagerAdapter vpAdapter;
    private int[] imageId; // 存储图片ID
    private int width;
    /**
     * Page count taken from the bitmap list, where the last page is index size - 1.
     */
    private int size;
    /**
     * Set false while dragging and true while settling or idle, then read in onPageSelected.
     */
    private boolean misScrolled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userguide);
        ARouter.getInstance().inject(this);
        // When the extra is absent or false, only ydy01 and ydy03 are shown, so size is 2 and the
        // last page is index 1.
        boolean lookingLife = getIntent().getBooleanExtra("lookingLife", false);
        if (lookingLife) {
            imageId = new int[]{R.drawable.ydy01, R.drawable.ydy02, R.drawable.ydy03};
        } else {
            imageId = new int[]{R.drawable.ydy01, R.drawable.ydy03};
        }
        initLists();
        initViewPager();
    }

    /**
     * 初始化数据
     */
    private void initLists() {
        // Either branch is overwritten by the id2Bitmap result assigned below.
        if (bmpLists == null) {
            bmpLists = new ArrayList<>();
        } else {
            bmpLists.clear();
        }
        width = mWidth;
        // 将图片装载到数组中
        bmpLists = UIUtils.id2Bitmap(this, width, imageId);
        // Taken from the loaded list rather than imageId, so it matches what the adapter shows.
        size = bmpLists.size();
    }

    /**
     * 初始化Viewpager页
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new GuideViewPagerAdapter(this, bmpLists);

        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * 页面滑动状态监听
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    misScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    misScrolled = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    misScrolled = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // In a three-page guide this acts only for position 2 and only when the last recorded
            // state was settling or idle.
            if (position == size - 1 && misScrolled == true) {
                // Child indexes do not follow page positions, so every attached child gets the
                // listener and it acts only while the last page is current.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View child = viewPager.getChildAt(i);
                    child.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Without this check, tapping an earlier page after swiping back would
                            // still leave the guide, because the listeners stay on the children.
                            if (viewPager.getCurrentItem() != size - 1) {
                                return;
                            }
                            // Uses the same login route as SplashActivity, and finish then removes
                            // the guide from the back stack.
                            ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                            finish();
                        }
                    });
                }
            }
        }
    }
}
