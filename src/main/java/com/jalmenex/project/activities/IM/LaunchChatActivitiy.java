/*
 * Builds a picker of the current group's chat members and opens a one-to-one or group chat with
 * the people ticked. initData logs into the IM service if needed and then runs getMembers.
 * getMembers turns each group member into a ProjectMemberInfo and posts the list to the handler.
 * The handler converts and sorts that list by initial letter for the adapter. checkList is shared
 * across these steps: it first holds the loaded members and is then overwritten by the adapter
 * callback with the current selection, which onClick reads. onCreate must run init and initView
 * before initData, because the callbacks use the dialogs, adapter and lists they create.
 */
package com.jalmenex.project.activities.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.LaunchChatAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.controller.ConversationListController;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.AddContactsCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.HandleResponseCode;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchChatActivitiy extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private XClearEditText search;
    private ListView sortListView;
    private XSideBar indexBar;
    private TextView mDialogText;
    private LaunchChatAdapter adapter;
    private CharacterParser characterParser;
    private List<ProjectMemberInfo> sourceDateList;
    private LetterCompare pinyinComparator;
    private List<ProjectMemberInfo> checkList;
    private ProjectDao projectDao;
    private List<UserInfo> userList;
    private RelativeLayout addContacts;
    private TextView addSure;
    private TextView contactsNum;

    private Gson gson = new Gson();
    private String userName;
    private ConversationListController mController;
    private DialogProgress progress;
    private DialogProgress creatProgress;
    private StringBuffer copyId = null;
    private StringBuffer copyName = null;
    private String groupName;

    /**
     * Built during construction on the main thread, so it belongs to that thread's looper and the
     * list and adapter updates below run on the UI thread, not on the IM callback thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 500) {
                // msg.obj is the same checkList that getMembers filled, so this reassigns the
                // field to the list it already holds.
                checkList = (ArrayList<ProjectMemberInfo>) msg.obj;
                if (checkList.size() > 0) {
                    // filledData returns fresh copies with check cleared, so the adapter works on
                    // its own list and checkList stays a separate raw list.
                    sourceDateList = filledData(checkList);
                    Collections.sort(sourceDateList, pinyinComparator);
                    adapter.updateListView(sourceDateList);

                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_chat_activitiy);
        init();
        getPreData();
        initTitle();
        initView();
        initData();

    }

    /**
     * sourceDateList starts as an empty list rather than null, so the adapter built in initView
     * and filterData can use it before any members arrive.
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        sourceDateList = sourceDateList == null ? new ArrayList<ProjectMemberInfo>() : sourceDateList;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
        projectDao = ProjectDao.getInstance();
        copyId = new StringBuffer();
        copyName = new StringBuffer();

        checkList = new ArrayList<>();
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        } else {
            // A null getMyInfo means no IM session yet, so the app logs in before loading members;
            // otherwise it loads them directly.
            if (JMessageClient.getMyInfo() == null) {
                long pid = SesSharedReferences.getPid(this);
                String userPhone = SesSharedReferences.getUserPhone(this);
                // The account name is "<pid>_<phone>", the same pattern that getMembers splits and
                // that creatSingleChat and getNameList rebuild.
                JMessageClient.login(pid + "_" + userPhone, "pwd_" + userPhone, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status == 0) {
                            updateJGHead();
                            getMembers();
                        } else {
                            HandleResponseCode.onHandle(LaunchChatActivitiy.this, status, false);
                        }
                    }
                });
            } else {
                getMembers();
            }

        }
    }

    private void updateJGHead() {
        // Uploads the locally stored logo only when the IM profile has no avatar, that is an empty
        // string or the literal text "null", and a local logo path exists; the upload result is
        // ignored.
        String avatar = JMessageClient.getMyInfo().getAvatar();
        if ((TextUtils.isEmpty(avatar) || avatar == null || "".equals(avatar) || avatar.equals("null")) && !TextUtils.isEmpty(SesSharedReferences.getLogoLocal(this))) {
            //更新头像
            JMessageClient.updateUserAvatar(new File(SesSharedReferences.getLogoLocal(this)), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }
    }


    private void getMembers() {
        // progress is created in initView, which onCreate runs before initData, so it is non-null
        // here.
        progress.show();
        LogUtils.e("====群主id：" + SesSharedReferences.getGroupId(this));
        JMessageClient.getGroupMembers(SesSharedReferences.getGroupId(this), new GetGroupMembersCallback() {

            @Override
            public void gotResult(int status, String desc, List<UserInfo> list) {
                progress.dismiss();
                if (status != 0) {
                    HandleResponseCode.onHandle(LaunchChatActivitiy.this, status, false);
                    return;
                }
                // Each entry is appended to checkList as it stands, without clearing it first.
                for (int x = 0; x < list.size(); x++) {
                    UserInfo uInfo = list.get(x);
                    ProjectMemberInfo pInfo = new ProjectMemberInfo();
                    String uName = uInfo.getUserName();
                    String mobilePhone = "";
                    if (!TextUtils.isEmpty(uName)) {
                        // A user name such as "7_5550100" splits into ["7", "5550100"], giving
                        // mobile "5550100"; a name with no underscore leaves mobile empty and
                        // unset.
                        String[] sp = uName.split("_");
                        if (sp.length > 1) {
                            mobilePhone = sp[1];
                            pInfo.setMobile(mobilePhone);
                        }

                    }
                    String nickName = uInfo.getNickname();
                    // Falls back to the mobile part as the display name, which is an empty string
                    // if the user name had no underscore.
                    if (!TextUtils.isEmpty(nickName)) {
                        pInfo.setName(nickName);
                    } else {
                        pInfo.setName(mobilePhone);
                    }
                    checkList.add(pInfo);
                }

                HandlerMessageUtils.sendSucMsg(handler, 500, checkList);
            }
        });
    }


    private void initTitle() {
        titleBarUtils.setMiddleTitleText("发起聊天");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (creatProgress == null) {
            creatProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);

        indexBar.setTextView(mDialogText);

        sortListView = (ListView) findViewById(R.id.contact);

        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke, including deletions, so clearing the box restores
                // the full list.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The adapter reports the whole current selection on each change. This callback replaces
        // checkList with it and shows the "N selected" bar, or hides the bar when the selection is
        // empty.
        adapter = new LaunchChatAdapter(this, sourceDateList, new AddContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> list) {
                if (list.size() > 0) {
                    addContacts.setVisibility(View.VISIBLE);
                    // The count is shown in red between grey text, for example "已选择 3 人" with 3 in
                    // red.
                    contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + list.size() + "</font><font color='#aaaaaa'>人</font>"));
                    if (checkList.size() > 0) {
                        checkList.clear();
                    }
                    for (int x = 0; x < list.size(); x++) {
                        checkList.add(list.get(x));
                    }
                } else {
                    addContacts.setVisibility(View.GONE);
                }
            }
        });
        sortListView.setAdapter(adapter);

        // These views are looked up after the adapter is built. That works because the callback
        // that uses them runs only on a later user selection.
        addContacts = (RelativeLayout) findViewById(R.id.add_contacts);
        contactsNum = (TextView) findViewById(R.id.contacts_num);
        addSure = (TextView) findViewById(R.id.add_sure);
        addSure.setOnClickListener(this);
    }

    /**
     * 为ListView填充数据
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> dataList) {
        List<ProjectMemberInfo> mSortList = new ArrayList<ProjectMemberInfo>();

        // Copies each member field by field and resets check to false, so a rebuilt list starts
        // with nothing ticked.
        for (int i = 0; i < dataList.size(); i++) {
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(dataList.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setUserId(dataList.get(i).getUserId());
            sortModel.setId(dataList.get(i).getId());
            sortModel.setHeadImg(dataList.get(i).getHeadImg());
            sortModel.setMobile(dataList.get(i).getMobile());
            sortModel.setPosition(dataList.get(i).getPosition());
            // Remembers the display name of the entry whose mobile equals the logged-in phone, so
            // userName ends up as the current user's own name in the list.
            if (SesSharedReferences.getUserPhone(this).equals(dataList.get(i).getMobile())) {
                userName = dataList.get(i).getName();
            }
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(dataList.get(i).getName());
            if (pinyin != null && pinyin.length() > 0) {
                // The index letter is the first character of the spelling in upper case. A
                // spelling starting with "z" gives "Z", while one starting with a digit or symbol,
                // or an empty or null spelling, falls under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetter(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetter("#");
                }
            } else {
                sortModel.setSortLetter("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<ProjectMemberInfo> filterDateList = new ArrayList<ProjectMemberInfo>();

        // With an empty query the filter list is sourceDateList itself, so the sort below reorders
        // the source list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (ProjectMemberInfo sortModel : sourceDateList) {
                String name = sortModel.getName();
                String number = sortModel.getMobile();
                // A member matches when the query appears anywhere in the name or begins its
                // spelling. Otherwise the same test is tried on the mobile number, and the else-if
                // keeps any member from being added twice.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                } else if (number.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(number).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_sure:
                // Builds copyName and groupName from the current selection before either chat is
                // opened, since both branches read them.
                getCopyManIdName(checkList);
                // Exactly one selected person opens a single chat. Any other count, zero included,
                // goes to group creation, which uses the shortened joined names as the group name
                // and the stored group name as the description.
                if (1 == checkList.size()) {
                    //单聊
                    creatSingleChat(checkList.get(0).getMobile(), "");
                } else {
                    creatGroup("" + groupName, SesSharedReferences.getGroupName(this));
                }

                break;
        }
    }

    public void setmController(ConversationListController controller) {
        this.mController = controller;
    }

    /**
     * Two-step remote flow: create an empty group, then in its callback add the selected members
     * by account name. creatProgress is dismissed on every failure and success path, and
     * ChatActivity opens only after both steps succeed.
     */
    private void creatGroup(String groupName, String desc) {
        creatProgress.show();
        JMessageClient.createGroup(groupName
                , desc, new CreateGroupCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMsg, final long groupId) {
                        if (responseCode == 0) {
                            // 发起创建群聊请求成功，添加群成员，以及加入群聊的具体逻辑：
                            JMessageClient.addGroupMembers(groupId, getNameList(checkList), new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    creatProgress.dismiss();
                                    if (status == 0) {
                                        Conversation conv = Conversation
                                                .createGroupConversation(groupId);
                                        GroupInfo mGroupInfo = (GroupInfo) conv
                                                .getTargetInfo();
                                        int mMembersCount = mGroupInfo
                                                .getGroupMembers().size();
                                        Intent intent = new Intent();
                                        intent.putExtra("fromGroup", true);
                                        intent.putExtra("membersCount",
                                                mMembersCount);
                                        intent.putExtra("groupId", groupId);
                                        intent.putExtra("targetId", "");
                                        intent.putExtra("convTitle", "" + copyName);
                                        intent.setClass(LaunchChatActivitiy.this, ChatActivity.class);
                                        startActivity(intent);
                                    } else {
                                        HandleResponseCode.onHandle(LaunchChatActivitiy.this, status, false);
                                    }
                                }
                            });
                        } else {
                            // 发起创建群聊请求失败
                            creatProgress.dismiss();
                            HandleResponseCode.onHandle(LaunchChatActivitiy.this, responseCode, false);
                            Log.i("CreateGroupController", "status : " + responseCode);
                        }
                    }
                });
    }

    /**
     * 进入单聊
     */
    private void creatSingleChat(String mobile, String appKey) {
        // Rebuilds the peer's account name in the same "<pid>_<phone>" form used at login, then
        // creates or gets the local single conversation for it.
        String userName = SesSharedReferences.getPid(this) + "_" + mobile;
        Conversation conv = Conversation.createSingleConversation(userName,
                appKey);
        Intent intent = new Intent();
        // fromGroup is sent as true and groupId as an empty string here too, with targetId
        // carrying the peer's account.
        intent.putExtra("fromGroup", true);
        intent.putExtra("membersCount", 0);
        intent.putExtra("groupId", "");
        intent.putExtra("targetId", conv.getTargetId());
        intent.putExtra("convTitle", "" + copyName);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }


    /**
     * 获取复制信息的人员ID
     *
     * @param copyMasterList 人员列表
     */
    private void getCopyManIdName(List<ProjectMemberInfo> copyMasterList) {
        // a chat started before on this screen must not lend its names to this one
        copyId.setLength(0);
        // Both buffers are cleared before each call, so repeated presses rebuild the names from
        // the current selection only.
        copyName.setLength(0);
        int size = copyMasterList.size();
        if (size > 0) {
            if (1 == size) {
                copyId.append(copyMasterList.get(0).getUserId());
                copyName.append(copyMasterList.get(0).getName());
            } else {
                for (int i = 0; i < size; i++) {
                    copyId.append(copyMasterList.get(i).getUserId());
                    copyId.append("|");

                    copyName.append(copyMasterList.get(i).getName());
                    copyName.append(",");
                }
                copyId.deleteCharAt(copyId.length() - 1);
                copyName.deleteCharAt(copyName.length() - 1);
            }

        }

        // The group name is the first 10 characters of the joined names. For example
        // "Alexander,Bob" (13 characters) gives "Alexander,", while names of 10 characters or
        // fewer are used whole.
        if (copyName.toString().length() > 10) {
            groupName = copyName.substring(0, 10);
        } else {
            groupName = "" + copyName;
        }
    }

    /**
     * Maps each selected member to its "<pid>_<mobile>" account name for addGroupMembers; an empty
     * list gives an empty result.
     */
    private ArrayList<String> getNameList(List<ProjectMemberInfo> memberInfoList) {
        ArrayList<String> nameList = new ArrayList<String>();
        int size = memberInfoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                nameList.add(SesSharedReferences.getPid(this) + "_" + memberInfoList.get(i).getMobile());
            }
        }
        return nameList;
    }

    private void getPreData() {
    }
}
