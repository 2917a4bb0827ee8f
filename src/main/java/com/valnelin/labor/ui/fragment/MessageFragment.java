/*
 * Lists the user's IM conversations from JMessageClient as plain titles with unread counts,
 * filtered by a title substring. showConversations rebuilds mShown and mTitles together, so row i
 * opens chat mShown.get(i). The list is rebuilt at setup, on search, and with the current search
 * text whenever the fragment is shown again. openChat passes ChatActivity a group id for group
 * chats, or a user name and app key otherwise. The top button opens a four-item popup menu.
 */
package com.valnelin.labor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.ChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.MessageFragmentContract;
import com.valnelin.labor.ui.activity.messageActivity.MessageFragmentPresenter;
import com.valnelin.labor.ui.activity.messageActivity.addWorkers.AddWorkersActivity;
import com.valnelin.labor.ui.activity.messageActivity.addressBook.AddressBookActivity;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultActivity;
import com.valnelin.labor.ui.activity.messageActivity.createGroupChat.CreateGroupChatActivity;
import com.valnelin.labor.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the worker's chats (single and group), searchable by title; the button at the
 * top opens adding workers, a group chat, the address book or the QR scanner.
 */
public class MessageFragment extends BaseMvpFragment<MessageFragmentPresenter> implements MessageFragmentContract.View {

    @BindView(R.id.img_button)
    ImageView img_button;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Found through getView() rather than bound, so it is set only once the fragment's view
     * exists.
     */
    private ListView mListView;
    /**
     * After each rebuild it has the same order and length as mTitles.
     */
    private final List<Conversation> mShown = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_labor;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        CommUtils.setImmerseLayout(ll_view, getBindingActivity());
        mListView = getView().findViewById(R.id.lv_conversation);
        mAdapter = new ArrayAdapter<>(getBindingActivity(), android.R.layout.simple_list_item_1, mTitles);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> openChat(mShown.get(position)));
        mTvSearch.setOnClickListener(v -> showConversations(mEtInput.getText().toString().trim()));
        img_button.setOnClickListener(this::showMenu);
        // The presenter's answers go to the empty httpCallback and httpError; the list itself is
        // read straight from JMessageClient.
        mPresenter.messageFragment();
        showConversations("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mAdapter stays null until initViewAndData, so a visibility change before setup is
        // ignored.
        if (!hidden && mAdapter != null) {
            showConversations(mEtInput.getText().toString().trim());
        }
    }

    /** Lists the chats whose title contains keyword (all for an empty keyword). */
    private void showConversations(String keyword) {
        mShown.clear();
        mTitles.clear();
        // The conversation list is read fresh each time, so new chats and unread counts appear on
        // every rebuild, in the order the SDK returns.
        for (Conversation c : JMessageClient.getConversationList()) {
            String title = c.getTitle();
            // A null title can never match a non-empty keyword.
            if (keyword.isEmpty() || (title != null && title.contains(keyword))) {
                mShown.add(c);
                // The unread count is appended in full-width parentheses, for example a "Team"
                // chat with 3 unread shows "Team（3）"; with zero unread the bare title is shown.
                mTitles.add(c.getUnReadMsgCnt() > 0 ? title + "（" + c.getUnReadMsgCnt() + "）" : title);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void openChat(Conversation conversation) {
        Intent intent = new Intent(getBindingActivity(), ChatActivity.class);
        intent.putExtra("conv_title", conversation.getTitle());
        Object target = conversation.getTargetInfo();
        // Any target that is not a GroupInfo is cast to UserInfo; group chats send "groupId", and
        // other chats send "targetId" and "targetAppKey".
        if (target instanceof GroupInfo) {
            intent.putExtra("groupId", ((GroupInfo) target).getGroupID());
        } else {
            intent.putExtra("targetId", ((UserInfo) target).getUserName());
            intent.putExtra("targetAppKey", ((UserInfo) target).getAppKey());
        }
        startActivity(intent);
    }

    private void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(getBindingActivity(), anchor);
        // The switch below handles item ids 1 to 4; the order argument sets the display order.
        menu.getMenu().add(0, 1, 0, "添加工友");
        menu.getMenu().add(0, 2, 1, "发起群聊");
        menu.getMenu().add(0, 3, 2, "通讯录");
        menu.getMenu().add(0, 4, 3, "扫一扫");
        menu.setOnMenuItemClickListener(item -> {
            Class<?> target;
            switch (item.getItemId()) {
                case 1:
                    target = AddWorkersActivity.class;
                    break;
                case 2:
                    // Item 2 starts its screen directly with the "cjql" extra and returns,
                    // skipping the shared startActivity below.
                    startActivity(new Intent(getBindingActivity(), CreateGroupChatActivity.class).putExtra("cjql", "cjql"));
                    return true;
                case 3:
                    target = AddressBookActivity.class;
                    break;
                // The default case handles id 4, the QR scanner.
                default:
                    target = CommonQrResultActivity.class;
            }
            startActivity(new Intent(getBindingActivity(), target));
            return true;
        });
        menu.show();
    }

    @Override
    public void httpCallback(String callback) {
    }

    @Override
    public void httpError(String errorMessage) {
    }
}
