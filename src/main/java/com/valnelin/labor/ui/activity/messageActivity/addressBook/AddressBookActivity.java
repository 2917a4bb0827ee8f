/*
 * Shows the user's IM friends, fetched once through ContactManager.getFriendList and sorted by the
 * pinyin of each display name, with a substring search over them. mFriends holds the full sorted
 * list. show() rebuilds mShown and mNames from it in step, so adapter row i is always the friend
 * mShown.get(i); row clicks and the letter bar depend on that. The letter bar jumps to the first
 * shown friend whose pinyin starts with the touched letter. The group row and the phone-contacts
 * row each open their own screen.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.GroupActivity;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.utils.CharacterParser;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.XSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The address book: the worker's friends sorted by the pinyin of their names, with a letter bar
 * and a search; the group chats and the phone's contacts above them.
 */
public class AddressBookActivity extends BaseMvpActivity<AddressBookPresenter> implements AddressBookContract.View {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_ql)
    RelativeLayout mRlQl;
    @BindView(R.id.listview_all)
    ListView mListviewAll;
    @BindView(R.id.tv_letter_overlay)
    TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    XSideBar mSideLetterBar;
    @BindView(R.id.smart_w_data)
    View smart_w_data;
    @BindView(R.id.rl_txl)
    RelativeLayout rl_txl;

    /**
     * The full friend list in pinyin order; only the getFriendList callback fills it.
     */
    private final List<UserInfo> mFriends = new ArrayList<>();
    /**
     * Parallel to mNames: after each show() both lists have the same order and length.
     */
    private final List<UserInfo> mShown = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("通讯录");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        // The adapter is bound to the mNames list itself, so changes to that list appear only
        // after notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        mListviewAll.setAdapter(mAdapter);
        mListviewAll.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, WorkersDataActivity.class);
            intent.putExtra("txl", true);
            intent.putExtra("groupUserName", mShown.get(position).getUserName());
            startActivity(intent);
        });
        mSideLetterBar.setTextView(mTvLetterOverlay);
        // Linear scan; because mShown keeps pinyin order, the first match is the top of that
        // letter's block. If no friend matches, the list stays where it is.
        mSideLetterBar.setOnTouchingLetterChangedListener(letter -> {
            for (int i = 0; i < mShown.size(); i++) {
                if (letter.equals(letterOf(mShown.get(i)))) {
                    mListviewAll.setSelection(i);
                    return;
                }
            }
        });
        tv_search.setOnClickListener(v -> {
            String keyword = mEtInput.getText().toString().trim();
            // The presenter's callbacks in this class are empty; the visible filtering is done
            // locally by show.
            mPresenter.addressBook(keyword, "");
            show(keyword);
        });
        mRlQl.setOnClickListener(v -> startActivity(new Intent(this, GroupActivity.class)));
        rl_txl.setOnClickListener(v -> startActivity(new Intent(this, PhoneBookTxlActivity.class)));
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> list) {
                // Cleared first so a repeated callback does not duplicate entries. A nonzero
                // status or a null list leaves the list empty, and show then reveals the
                // empty-state view.
                mFriends.clear();
                if (status == 0 && list != null) {
                    mFriends.addAll(list);
                }
                // Compares whole pinyin strings, so a name reading "li" sorts before one reading
                // "wang". Each comparison converts both names again.
                Collections.sort(mFriends, (a, b) -> pinyin(a).compareTo(pinyin(b)));
                show("");
            }
        });
    }

    private static String pinyin(UserInfo u) {
        return CharacterParser.getInstance().getSelling(u.getDisplayName());
    }

    /**
     * Gives the uppercase first letter of the pinyin, or "#" when the pinyin is empty or starts
     * with a non-letter; for example "zhang" gives "Z" and "3hao" gives "#".
     */
    private static String letterOf(UserInfo u) {
        String p = pinyin(u);
        return p.isEmpty() || !Character.isLetter(p.charAt(0)) ? "#" : p.substring(0, 1).toUpperCase();
    }

    /** Shows the friends whose name contains keyword (all for an empty keyword). */
    private void show(String keyword) {
        mShown.clear();
        mNames.clear();
        for (UserInfo u : mFriends) {
            // contains is case-sensitive and matches against the display name, not the pinyin.
            if (keyword.isEmpty() || u.getDisplayName().contains(keyword)) {
                mShown.add(u);
                mNames.add(u.getDisplayName());
            }
        }
        mAdapter.notifyDataSetChanged();
        // smart_w_data is the empty-state view, visible only when no friend matches.
        smart_w_data.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void httpCallback(String name) {
    }

    @Override
    public void httpError(String error) {
    }
}
