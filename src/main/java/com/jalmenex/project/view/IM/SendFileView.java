package com.jalmenex.project.view.IM;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalmenex.project.R;

/**
 * The file sending screen: a back button, one tab per kind of file (documents, pictures, others)
 * over a pager of file lists, the count of chosen files and the send button.
 */
public class SendFileView extends LinearLayout {
    private TextView mReturnBtn;
    private Button mSendBtn;
    private TextView mSelectedNum;
    private TextView[] mTabs;
    private ViewPager mViewPager;

    public SendFileView(Context context) {
        super(context);
    }

    public SendFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        mReturnBtn = (TextView) findViewById(R.id.return_btn);
        mSendBtn = (Button) findViewById(R.id.send_file_btn);
        mSelectedNum = (TextView) findViewById(R.id.selected_num);
        mTabs = new TextView[]{(TextView) findViewById(R.id.doc_tab), (TextView) findViewById(R.id.image_tab),
                (TextView) findViewById(R.id.other_tab)};
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setSelectedCount(0);
        selectTab(0);
    }

    /** The buttons and tabs report their clicks to the listener (the view itself takes none). */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mReturnBtn.setOnClickListener(listener);
        mSendBtn.setOnClickListener(listener);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(listener);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    /** Marks the tab of the page shown. */
    public void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == index ? Color.parseColor("#2DA0F0") : Color.parseColor("#555555"));
        }
    }

    /** Shows how many files are chosen; sending needs at least one. */
    public void setSelectedCount(int count) {
        mSelectedNum.setText(String.format("已选%d个", count));
        mSendBtn.setEnabled(count > 0);
    }
}
