/*
 * Every part is found by id among this layout's children, so initModule must run after the layout
 * is inflated and before the other setters, which only pass their arguments to the parts it found.
 * The side bar is handed the letter hint view. The count bar is reached through getAddContacts and
 * getContactsNum.
 */
package com.jalmenex.project.view.IM;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.view.XSideBar;

/**
 * The friend selection screen: a title bar with cancel and finish, a search box, the members listed
 * by letter with a letter side bar, and a bar counting the chosen members with its confirm button.
 */
public class SelectFriendView extends LinearLayout {
    private View mCancelBtn;
    private View mFinishBtn;
    private View mSearchBtn;
    private EditText mSearchEt;
    private ListView mListView;
    private XSideBar mSideBar;
    private TextView mLetterHintTv;
    private View mAddContacts;
    private TextView mContactsNum;
    private View mAddSure;

    public SelectFriendView(Context context) {
        super(context);
    }

    public SelectFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds the parts; the letter hint is sized for the screen (ratio of its width, density). */
    public void initModule(float ratio, float density) {
        mCancelBtn = findViewById(R.id.jmui_cancel_btn);
        mFinishBtn = findViewById(R.id.finish_btn);
        mSearchBtn = findViewById(R.id.search_btn);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mListView = (ListView) findViewById(R.id.sticky_list_view);
        mSideBar = (XSideBar) findViewById(R.id.sidebar);
        mLetterHintTv = (TextView) findViewById(R.id.letter_hint_tv);
        mAddContacts = findViewById(R.id.add_contacts);
        mContactsNum = (TextView) findViewById(R.id.contacts_num);
        mAddSure = findViewById(R.id.add_sure);
        // This must precede any touch on the side bar, since the hint view is handed to it here.
        mSideBar.setTextView(mLetterHintTv);
        if (ratio > 0) {
            // Example: ratio 0.5 and density 3 give 40 × 0.5 × 3 = 60 px. A density below 1 counts
            // as 1, and a ratio of zero or less keeps the size from the layout.
            mLetterHintTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * ratio * Math.max(density, 1f));
        }
        // The count bar starts hidden; callers show it through getAddContacts.
        mAddContacts.setVisibility(View.GONE);
    }

    /**
     * One listener serves all four buttons and must switch on the view id.
     */
    public void setListeners(OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
        mFinishBtn.setOnClickListener(listener);
        mSearchBtn.setOnClickListener(listener);
        mAddSure.setOnClickListener(listener);
    }

    public void setSideBarTouchListener(XSideBar.OnTouchingLetterChangedListener listener) {
        mSideBar.setOnTouchingLetterChangedListener(listener);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // This adds a watcher rather than replacing one, so each call registers one more.
        mSearchEt.addTextChangedListener(watcher);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setSelection(int position) {
        // The position is an index into the list adapter's rows.
        mListView.setSelection(position);
    }

    public View getAddContacts() {
        return mAddContacts;
    }

    public TextView getContactsNum() {
        return mContactsNum;
    }
}
