/*
 * Lets the user pick people from their messaging friend list or from a group's members, then open
 * a chat, create a group, return the picks to the caller, or remove members from a group. Intent
 * extras read in initViewAndData choose one of three modes: create, add members or delete members.
 * initData then fills the list for that mode, either with friends fetched through ContactManager
 * and cached as FriendEntry rows, or with the group's members minus the current user. MyAdapter
 * draws whichever list the mode selects, and the item click listener toggles usernames in the
 * shared selection list that the save, done and delete actions later read. Results go back to the
 * caller with result code 23 for selected users and 22 for deleted members.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util.HanziToPinyin;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.ChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.FriendEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.UserEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.Event;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.EventType;
import com.valnelin.labor.ui.weight.RoundImageView;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupChatActivity extends BaseMvpActivity<CreateGroupChatPresenter> implements CreateGroupChatContract.View {

    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.lv_create_group_chat)
    ListView mListView;
    @BindView(R.id.smart_w_data)
    View smart_w_data;
    @BindView(R.id.fl_view)
    FrameLayout fl_view;
    /**
     * Friend rows now on screen in friend modes; the search filter replaces its contents, and
     * clicks index into it by list position.
     */
    private List<FriendEntry> mData = new ArrayList<>();
    /**
     * Group members: in add-members mode, the group's existing members, used to grey out rows; in
     * delete mode, the members on screen, which search may filter.
     */
    private List<UserInfo> mMemberInfoList = new ArrayList<>();
    private Context mContext;
    /**
     * Usernames of the checked rows. Every action reads this one list, and it is what the caller
     * gets back under the "SelectedUser" extra.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Unfiltered friend rows that the friend-mode search rebuilds mData from.
     */
    private List<FriendEntry> allData = new ArrayList<>();
    /**
     * Usernames of friends already in the group. getView fills it as rows are drawn, and the click
     * handler checks it so those rows cannot be toggled.
     */
    private List<String> isUnClickList = new ArrayList<>();
    private MyAdapter myAdapter;

    //选择联系人
    private int group;
    /**
     * Id of the group that members are being added to; zero when not adding, which turns off the
     * already-a-member checks.
     */
    private long mGroupID;
    //刪除群成員
    private boolean sccy;
    /**
     * Group whose members are listed and removed in delete mode.
     */
    private long mScGroupID;
    /**
     * Display names kept in step with list in friend modes; the first one goes into a new group's
     * name.
     */
    private List<String> groupList = new ArrayList<>();
    /**
     * When non-empty, the save button creates a chat or group itself instead of returning a
     * result.
     */
    private String cjql;
    /**
     * Unfiltered copy of the members in delete mode, the source for the member search.
     */
    private List<UserInfo> mInfoList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.create_group_chat_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every mode flag is read before initData, because initData and all the listeners below
        // branch on group, sccy, mGroupID and cjql.
        group = getIntent().getIntExtra("ChatDetailActivity", 0);
        mGroupID = getIntent().getLongExtra("add_friend_group_id", 0);
        mScGroupID = getIntent().getLongExtra("groupId", 0);
        cjql = getIntent().getStringExtra("cjql");
        sccy = getIntent().getBooleanExtra("deleteMode", false);
        // A non-zero ChatDetailActivity extra hides the save button, and the title bar's done text
        // takes over its role, with or without delete mode.
        if (group != 0) {
            if (sccy) {
                titleBarUtils.setMiddleTitleText("删除成员");
                mTvSave.setVisibility(View.GONE);
                titleBarUtils.setRightText("完成");
                titleBarUtils.setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting needs at least one checked member; otherwise only a toast is
                        // shown.
                        if (list != null && list.size() > 0) {
                            showDeleteMemberDialog(list);
                            return;
                        }
                        CommonUtilsKt.showShortToast(mContext, "请选择删除成员");
                    }
                });

            } else {
                titleBarUtils.setMiddleTitleText("选择联系人");
                mTvSave.setVisibility(View.GONE);
                titleBarUtils.setRightText("完成");
                titleBarUtils.setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list != null && list.size() > 0) {
                            // Hands the picked usernames back to the caller with result code 23
                            // instead of acting on them here.
                            Intent data = new Intent();
                            data.putStringArrayListExtra("SelectedUser", list);
                            setResult(23, data);
                            finish();
                            return;
                        }
                        CommonUtilsKt.showShortToast(mContext, "请选择要添加的联系人");
                    }
                });
            }

            // Loads the target group's current members so that MyAdapter can grey them out and the
            // click handler can skip them.
            if (mGroupID != 0) {
                Conversation mConversation = JMessageClient.getGroupConversation(mGroupID);
                GroupInfo groupInfo = (GroupInfo) mConversation.getTargetInfo();
                mMemberInfoList = groupInfo.getGroupMembers();

            }
        } else {
            titleBarUtils.setMiddleTitleText("创建群聊");
        }
        et_input.setHint("搜索");

        // In friend mode initData fills the list asynchronously, so myAdapter can still be null
        // when the listeners below fire; the friend-mode branches check for that.
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mMemberInfoList in delete mode and mData otherwise, matching
                // what MyAdapter.getCount reports.
                if (sccy) {
                    UserInfo userInfo = mMemberInfoList.get(position);
                    // Tapping a row toggles its username: a checked row is unchecked and an
                    // unchecked one is checked, then the adapter redraws the checkbox icons.
                    if (list.contains(userInfo.getUserName())) {
                        list.remove(userInfo.getUserName());
                    } else {
                        list.add(userInfo.getUserName());
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (myAdapter != null) {

                        FriendEntry entry = mData.get(position);
                        //对 已在群聊中用户唯一处理
                        if (mGroupID != 0) {
                            if (isUnClickList != null && isUnClickList.size() > 0) {
                                if (isUnClickList.contains(entry.username)) {
                                    return;
                                }
                            }
                        }

                        // list and groupList gain and lose entries together, so the display names
                        // stay in step with the usernames.
                        if (list.contains(entry.username)) {
                            list.remove(entry.username);
                            groupList.remove(entry.displayName);
                        } else {
                            list.add(entry.username);
                            groupList.add(entry.displayName);
                        }

                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = et_input.getText().toString();
                // Delete-mode search keeps members whose display name contains the query, and an
                // empty query restores every member; the current selection is kept.
                if (sccy) {
                    if (StringUtils.isEmpty(search)) {
                        mMemberInfoList.clear();
                        mMemberInfoList.addAll(mInfoList);
                    } else {
                        mMemberInfoList.clear();
                        if (mInfoList != null && mInfoList.size() > 0) {
                            for (int i = 0; i < mInfoList.size(); i++) {
                                if (mInfoList.get(i).getDisplayName().contains(search)) {
                                    mMemberInfoList.add(mInfoList.get(i));
                                }
                            }
                        }
                    }
                    if (mMemberInfoList.size() > 0) {
                        fl_view.setVisibility(View.VISIBLE);
                        smart_w_data.setVisibility(View.GONE);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        fl_view.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Friend-mode search also clears the selection, because checked rows may
                    // disappear. Example: with friends Anna, Ann and Bob, the query "Ann" keeps
                    // Anna and Ann and unchecks everyone.
                    if (!StringUtils.isEmpty(search)) {
                        if (myAdapter != null) {
                            list.clear();
                            groupList.clear();
                            mData.clear();
                            for (int i = 0; i < allData.size(); i++) {
                                if (allData.get(i).displayName.contains(search)) {
                                    mData.add(allData.get(i));
                                }
                            }
                        }
                    } else {
                        if (myAdapter != null) {
                            list.clear();
                            groupList.clear();
                            mData.clear();
                            mData.addAll(allData);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                    // Shows the list when there are matches and the empty-state view otherwise.
                    if (mData.size() > 0) {
                        fl_view.setVisibility(View.VISIBLE);
                        smart_w_data.setVisibility(View.GONE);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        fl_view.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cjql set, the button creates a conversation: nothing happens with no
                // selection, one user gives a single chat, and two or more give a group.
                if (!StringUtils.isEmpty(cjql)) {
                    if (list.size() > 0) {
                        if (list.size() == 1) {//单聊
                            // Fetches the user's info to get the app key and display name that the
                            // chat screen needs.
                            JMessageClient.getUserInfo(list.get(0), new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int i, String s, UserInfo userInfo) {
                                    if (i == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, ChatActivity.class);
                                        intent.putExtra("targetId", userInfo.getUserName());
                                        intent.putExtra("targetAppKey", userInfo.getAppKey());
                                        intent.putExtra("conv_title", userInfo.getDisplayName());
                                        // A new single conversation is posted on EventBus as a
                                        // createConversation event, so the conversation list can
                                        // add it before the chat opens.
                                        if (JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey()) == null) {
                                            Conversation conversation = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                                            //通知会话列表新建会话
                                            Event event = new Event.Builder().setType(EventType.createConversation).setConversation(conversation).build();
                                            EventBus.getDefault().post(event);
                                        }
                                        // Finishing after the launch keeps the picker off the back
                                        // stack.
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        CommonUtilsKt.showShortToast(mContext, s);
                                    }
                                }
                            });
                        } else {
                            // The progress dialog stays up until the group is created and its
                            // members are added, or until either step fails.
                            dialogShow();
                            // The group avatar comes from a bundled drawable written to a file.
                            File file = CommUtils.drawableToFile(mContext, R.mipmap.icon_xx01, new File("jgName"));
                            String name;
                            if (JMessageClient.getMyInfo() != null) {
                                name = JMessageClient.getMyInfo().getDisplayName() + "...";
                            } else {
                                name = "...";
                            }
                            // Group name is the current user's display name, a comma, the first
                            // picked contact's display name and an ellipsis; picking Anna then Bob
                            // as Tom gives "Tom,Anna...".
                            if (groupList != null && groupList.size() > 0) {
                                name = JMessageClient.getMyInfo().getDisplayName() + "," + groupList.get(0) + "...";
                            }
                            // Creating the group and adding members are two chained async calls,
                            // and the group chat opens only after both succeed.
                            JMessageClient.createPublicGroup(name, "", file, "", new CreateGroupCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage, final long groupId) {
                                    if (responseCode == 0) {
                                        if (list.size() > 0) {
                                            // Members are added only once the group exists; the
                                            // count passed on below adds one for the creator.
                                            JMessageClient.addGroupMembers(groupId, list, new BasicCallback() {
                                                @Override
                                                public void gotResult(final int responseCode, String responseMessage) {
                                                    dialogDismiss();
                                                    if (responseCode == 0) {
                                                        // Example: two picks give a member count of 3.
                                                        createGroup(groupId, (list.size() + 1));
                                                    } else if (responseCode == 810007) {
                                                        // Code 810007 is reported as an attempt to add the
                                                        // current user.
                                                        CommonUtilsKt.showShortToast(mContext, "不能添加自己");
                                                    } else {
                                                        CommonUtilsKt.showShortToast(mContext, "添加失败");
                                                    }


                                                }
                                            });
                                        } else {
                                            dialogDismiss();
                                            createGroup(groupId, 1);
                                        }
                                        // This toast runs as soon as the group exists, before the
                                        // member-adding callback reports back.
                                        CommonUtilsKt.showShortToast(mContext, "创建成功");

                                    } else {
                                        dialogDismiss();
                                        CommonUtilsKt.showShortToast(mContext, responseMessage);
                                    }

                                }
                            });

                        }

                    }
                } else if (sccy) {
                    // The remaining branches either delete the checked members or return them with
                    // code 23.
                    showDeleteMemberDialog(list);
                } else {
                    Intent data = new Intent();
                    data.putStringArrayListExtra("SelectedUser", list);
                    setResult(23, data);
                    finish();
                }
            }
        });


    }

    /**
     * 删除成员
     */
    private void showDeleteMemberDialog(List<String> list) {
        // Asks for confirmation, then removes the given usernames from mScGroupID. On success the
        // caller gets result code 22 and the screen closes; on failure only a toast is shown and
        // the selection stays.
        new CommonDialog.Builder(CreateGroupChatActivity.this)
                .setMessage("确定删除？")
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        JMessageClient.removeGroupMembers(mScGroupID, list, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                if (i == 0) {
                                    CommonUtilsKt.showShortToast(mContext, "删除成员成功");
                                    Intent data = new Intent();
                                    setResult(22, data);
                                    finish();
                                } else {
                                    CommonUtilsKt.showShortToast(mContext, "删除失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();


    }

    /**
     * 创建群聊
     */
    private void createGroup(long groupId, int membersCount) {
        // Reuses the local group conversation if there is one; otherwise creates it and posts a
        // createConversation event so the conversation list picks it up.
        Conversation conversation = JMessageClient.getGroupConversation(groupId);
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(groupId);
            Event event = new Event.Builder().setType(EventType.createConversation).setConversation(conversation).build();
            EventBus.getDefault().post(event);
        }

        // Opens the group chat with the conversation's title and the member count from the caller,
        // then closes this screen so that back does not return to the picker.
        Intent intent = new Intent();
        intent.putExtra("fromGroup", true);
        intent.putExtra("conv_title", conversation.getTitle());
        intent.putExtra("membersCount", membersCount);
        intent.putExtra("groupId", groupId);
        intent.setClass(mContext, ChatActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the list for the current mode. Delete mode reads members from the local group
     * conversation and shows them at once. Friend modes fetch the friend list from the server,
     * store friends not yet cached, and then show every cached friend read through the
     * application's UserEntry.
     */
    private void initData() {
        if (sccy) {
            // Delete mode drops the list margins; friend modes do the same only when group is
            // non-zero.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mListView.setLayoutParams(layoutParams);

            Conversation mListViewConversation = JMessageClient.getGroupConversation(mScGroupID);
            GroupInfo mListViewGroupInfo = (GroupInfo) mListViewConversation.getTargetInfo();
            mMemberInfoList = mListViewGroupInfo.getGroupMembers();
            if (mMemberInfoList == null) {
                mMemberInfoList = new ArrayList<>();
            }
            //排除自己
            String myId = JMessageClient.getMyInfo().getUserName();
            // Removes the current user from the member list so they cannot select themselves for
            // deletion; only the first match is removed.
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                if (mMemberInfoList.get(i).getUserName().equals(myId)) {
                    mMemberInfoList.remove(i);
                    break;
                }
            }
            // Keeps an unfiltered copy before any search narrows mMemberInfoList.
            mInfoList.addAll(mMemberInfoList);
            myAdapter = new MyAdapter();
            mListView.setAdapter(myAdapter);
        } else {

            // Cached row for the current user; new FriendEntry rows are stored under it.
            UserEntry
                    mine
                    = UserEntry.getUser(JMessageClient.getMyInfo().getUserName(), JMessageClient.getMyInfo().getAppKey());

            // The spinner covers the async friend fetch, and the callback dismisses it whatever
            // the outcome.
            dialogShow();
            //获取好友列表，本地没有的好友存入数据库
            ContactManager.getFriendList(new GetUserInfoListCallback() {
                @Override
                public void gotResult(int i, String s, List<UserInfo> list) {
                    dialogDismiss();
                    if (i == 0) {
                        if (list != null && list.size() != 0) {
                            for (UserInfo mInfo : list) {
                                //将用户名称转拼音保存首字母
                                String pinyinName;
                                String headerWord;
                                String displayName = mInfo.getDisplayName();
                                // headerWord is the upper-case first character of the name's
                                // spelled form, where pinyin tokens add their target and other
                                // tokens their source text. It becomes # when that character is
                                // not A-Z or the name is blank; "alice" gives A and "7up" gives #.
                                if (!TextUtils.isEmpty(displayName.trim())) {
                                    ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(displayName);
                                    StringBuilder sb = new StringBuilder();
                                    if (tokens != null && tokens.size() > 0) {
                                        for (HanziToPinyin.Token token : tokens) {
                                            //类型 2 为拼音
                                            if (token.type == 2) {
                                                sb.append(token.target);
                                            } else {
                                                sb.append(token.source);
                                            }
                                        }
                                    }
                                    pinyinName = sb.toString();
                                    headerWord = pinyinName.substring(0, 1).toUpperCase();
                                    //校验是否英文字母
                                    if (headerWord.matches("[A-Z]")) {
                                        headerWord = pinyinName.substring(0, 1).toUpperCase();
                                    } else {
                                        headerWord = "#";
                                    }
                                } else {
                                    headerWord = "#";
                                }

                                // Only friends without a cached row are saved; existing rows are
                                // left as they are, so changed names or avatars are not written
                                // here.
                                FriendEntry friendEntry = FriendEntry.getFriend(mine, mInfo.getUserName(), mInfo.getAppKey());
                                if (friendEntry == null) {
                                    // The avatar path is stored only when the user has an avatar;
                                    // a null path makes the adapter show the default image.
                                    if (TextUtils.isEmpty(mInfo.getAvatar())) {
                                        friendEntry = new FriendEntry(mInfo.getUserID(),
                                                mInfo.getUserName(), mInfo.getNotename(),
                                                mInfo.getNickname(), mInfo.getAppKey(), null,
                                                displayName, headerWord, mine);
                                    } else {
                                        friendEntry = new FriendEntry(mInfo.getUserID(),
                                                mInfo.getUserName(), mInfo.getNotename(),
                                                mInfo.getNickname(), mInfo.getAppKey(),
                                                mInfo.getAvatarFile().getAbsolutePath(),
                                                displayName, headerWord, mine);
                                    }

                                    friendEntry.save();
                                }
                            }
                        }
                        // The list comes from the database, not from this response, so cached
                        // friends appear even when the server returned none.
                        UserEntry userEntry = MyApplication.getUserEntry();
                        if (userEntry != null) {
                            mData = userEntry.getFriends();
                            allData = userEntry.getFriends();
                            if (mData != null && mData.size() > 0) {
                                if (group != 0) {
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    mListView.setLayoutParams(layoutParams);
                                }
                                fl_view.setVisibility(View.VISIBLE);
                                smart_w_data.setVisibility(View.GONE);
                                myAdapter = new MyAdapter();
                                mListView.setAdapter(myAdapter);
                            } else {
                                // An empty friend list hides the save button and shows the
                                // empty-state view; mData is reset so later lookups never see
                                // null.
                                mData = new ArrayList<>();
                                mTvSave.setVisibility(View.GONE);
                                fl_view.setVisibility(View.GONE);
                                smart_w_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fl_view.setVisibility(View.GONE);
                            smart_w_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed fetch is shown the same way as an empty friend list.
                        mData = new ArrayList<>();
                        mTvSave.setVisibility(View.GONE);
                        fl_view.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.VISIBLE);
                    }
                }
            });


        }


    }


    /**
     * Draws either group members (delete mode) or friend rows, each with a checkbox icon that
     * shows whether the row's username is in list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the same mode switch as the click handler, so positions line up
            // with the clicked data.
            if (sccy) {
                return mMemberInfoList.size();
            } else {
                return mData.size();
            }


        }

        @Override
        public Object getItem(int position) {
            if (sccy) {
                return mMemberInfoList.get(position);
            }
            return mData.get(position);

        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so no view state carries over between
            // positions.
            View view = LayoutInflater.from(mContext).inflate(R.layout.create_group_chat_item, null);
            final RoundImageView img_head = view.findViewById(R.id.img_head);
            TextView tv_name = view.findViewById(R.id.tv_name);

            final ImageView img_xz = view.findViewById(R.id.img_xz);
            LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
            if (sccy) {
                UserInfo userobject = mMemberInfoList.get(position);
                if (userobject != null) {
                    tv_name.setText(userobject.getDisplayName());
                    // The checked state comes from the shared selection list, not from anything
                    // stored per row.
                    if (list.contains(userobject.getUserName())) {
                        img_xz.setImageResource(R.mipmap.btn_check_on);
                    } else {
                        img_xz.setImageResource(R.mipmap.btn_check);
                    }
                    // A local avatar file is decoded directly. If the path no longer exists, the
                    // avatar is fetched through the user's info and set when it arrives, with the
                    // default image on either failure; a null avatar leaves the layout's own
                    // image.
                    if (userobject.getAvatar() != null) {
                        File file = new File(userobject.getAvatar());
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(userobject.getAvatar());
                            img_head.setImageBitmap(bitmap);
                        } else {
                            JMessageClient.getUserInfo(userobject.getUserName(), new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int i, String s, UserInfo userInfo) {
                                    if (i == 0) {
                                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Bitmap bitmap) {
                                                if (i == 0) {
                                                    img_head.setImageBitmap(bitmap);
                                                } else {
                                                    img_head.setImageResource(R.mipmap.img_user_lt);
                                                }
                                            }
                                        });
                                    } else {
                                        img_head.setImageResource(R.mipmap.img_user_lt);
                                    }
                                }
                            });
                        }
                    }

                }
            } else {
                FriendEntry objects = mData.get(position);
                //对 已在群聊中用户唯一处理
                if (mGroupID != 0) {
                    if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                        for (int i = 0; i < mMemberInfoList.size(); i++) {
                            if (objects.username.equals(mMemberInfoList.get(i).getUserName())) {
                                ll_bg.setBackgroundColor(getResources().getColor(R.color.pressed_gray));
                                isUnClickList.add(objects.username);
                            }
                        }
                    }
                }
                if (objects != null) {
                    tv_name.setText(objects.displayName);

                    if (list.contains(objects.username)) {
                        img_xz.setImageResource(R.mipmap.btn_check_on);
                    } else {
                        img_xz.setImageResource(R.mipmap.btn_check);
                    }
                    if (objects.avatar != null) {
                        File file = new File(objects.avatar);
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(objects.avatar);
                            img_head.setImageBitmap(bitmap);
                        } else {
                            JMessageClient.getUserInfo(objects.username, new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int i, String s, UserInfo userInfo) {
                                    if (i == 0) {
                                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Bitmap bitmap) {
                                                if (i == 0) {
                                                    img_head.setImageBitmap(bitmap);
                                                } else {
                                                    img_head.setImageResource(R.mipmap.img_user_lt);
                                                }
                                            }
                                        });
                                    } else {
                                        img_head.setImageResource(R.mipmap.img_user_lt);
                                    }
                                }
                            });

                        }
                    } else {
                        // Friends with no avatar path show the default image.
                        img_head.setImageResource(R.mipmap.img_user_lt);

                    }
                }
            }

            return view;
        }

    }


    /**
     * Contract callbacks with empty bodies; nothing on this screen reacts to presenter HTTP
     * results.
     */
    @Override
    public void httpCallback(String result) {

    }

    @Override
    public void httpError(String errMessage) {

    }


    class ViewHolder {
        public RoundImageView img_head;
        public TextView tv_name;
        public ImageView img_xz;
        public LinearLayout ll_bg;
    }
}
