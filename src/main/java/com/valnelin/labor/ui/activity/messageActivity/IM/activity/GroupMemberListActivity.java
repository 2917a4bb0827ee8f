/*
 * Shows the members of one JMessage group chat in a grid, lets the user open a member's profile,
 * search members by display name, and add or remove members. onCreate reads the current username,
 * wires the views in initView, then initData loads the group named by the intent's groupId into
 * mMemberInfoList. GroupMemberAdapter renders that list and appends an add tile, plus a delete
 * tile for the creator. Search copies the matching members into mInfoList for SsGroupMemberAdapter
 * and swaps which grid is visible. Adding goes out to CreateGroupChatActivity and comes back
 * through onActivityResult. The picked names are then deduplicated and posted through myHandler to
 * addMembers, whose callback reloads the list and the title count.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.BitmapLoader;
import com.valnelin.labor.ui.activity.messageActivity.createGroupChat.CreateGroupChatActivity;
import com.valnelin.labor.ui.weight.RoundImageView;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity{

    /**
     * Request code for the contact picker opened by showContacts. onActivityResult branches on the
     * result code, so this value is never checked there.
     */
    private static final int ADD_FRIEND_REQUEST_CODE = 3;


    /**
     * Also serves as the Intent extra key, set to 1, on every launch of CreateGroupChatActivity
     * from this screen.
     */
    private static final String TAG ="ChatDetailActivity";

    private TitleBarUtils titleBarUtils;

    private Context mContext;

    private MyGridView gridview;

    private long mGroupId;

    /**
     * Read from the "isCreator" extra. It decides whether the grid ends with one extra tile (add)
     * or two (add, delete), and getCount, getView and the click handler must all agree on this.
     */
    private boolean isCreator;

    private GroupInfo mGroupInfo;

    /**
     * Full member list shown by the main grid. It is reloaded in place on add and on delete, so
     * the adapter only needs to be notified.
     */
    private List<UserInfo> mMemberInfoList;

    private GroupMemberAdapter groupMemberAdapter;

    /**
     * Search results for ss_gridview. It starts as a copy of all members and is rebuilt each time
     * a non-empty query is searched.
     */
    private List<UserInfo> mInfoList = new ArrayList<>();

    /**
     * Compared against member usernames, so that a tap on one's own tile opens the profile in
     * "isMy" mode.
     */
    private String mMyUsername;

    private EditText et_input;

    private TextView tv_search;

    private MyGridView ss_gridview;

    /**
     * Empty-state view shown when a search matches nobody.
     */
    private View smart_w_data;

    private SsGroupMemberAdapter ssGroupMemberAdapter;

    /**
     * Message code used to hand the filtered add list from addMembersToGroup to addMembers.
     */
    private static final int ADD_MEMBERS_TO_GRIDVIEW = 2048;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity, and
     * messages are handled in the order they are sent.
     */
    Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ADD_MEMBERS_TO_GRIDVIEW) {
                // The wait dialog opened in addMembersToGroup is closed here, before the server
                // call in addMembers starts, so it does not cover the network round trip.
                dialogDismiss();
                // msg.obj is the ArrayList<String> built by addMembersToGroup, the only sender of
                // this code.
                ArrayList<String>  array = (ArrayList<String>)msg.obj;
                addMembers(array);
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        // Must be set before any click arrives, since every click handler compares against it.
        mMyUsername= JMessageClient.getMyInfo().getUserName();
        // initView has to run first, because initData writes the title through titleBarUtils and
        // sets the adapter on gridview, both created in initView.
        initView();
        initData();
    }

    private void initData() {
        // Falls back to 0 if the caller passed no "groupId".
        mGroupId =  getIntent().getLongExtra("groupId",0);
        isCreator = getIntent().getBooleanExtra("isCreator", false);//判断是否是管理员
        // The group's details come from the local conversation for this id.
        mGroupInfo = (GroupInfo) JMessageClient.getGroupConversation(mGroupId).getTargetInfo();
        mMemberInfoList = mGroupInfo.getGroupMembers();
        mInfoList.addAll(mMemberInfoList);
        // The title shows the member count; 12 members gives 群成员(12).
        titleBarUtils.setMiddleTitleText("群成员("+mMemberInfoList.size()+")");
        // With no members, no adapter is set and the grid stays blank.
        if (mMemberInfoList != null && mMemberInfoList.size()>0) {
             groupMemberAdapter = new GroupMemberAdapter();
            gridview.setAdapter(groupMemberAdapter);
        }
    }

    private void initView() {
        // This activity doubles as the Context for inflating cells and showing toasts.
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_input = (EditText) findViewById(R.id.et_input);
        tv_search = (TextView) findViewById(R.id.tv_search);
        gridview = (MyGridView) findViewById(R.id.gridview);
        ss_gridview =  (MyGridView)findViewById(R.id.ss_gridview);
        smart_w_data = findViewById(R.id.smart_w_data);
        // With n = mMemberInfoList.size(), positions 0 to n-1 are members and position n is the
        // add tile. For the creator only, position n+1 is the delete tile. With 5 members a
        // creator sees 7 tiles: tapping 5 opens the picker and tapping 6 opens delete mode.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //如果是管理员，有删除按钮
                if(isCreator) {
                    if (position == mMemberInfoList.size()) {
                        // Adding is refused once the group has exactly 500 members.
                        if (mMemberInfoList.size() == 500) {
                            CommonUtilsKt.showShortToast(mContext, "该群聊人数已达上限");
                            return;
                        }
                        showContacts(mGroupId);
                    } else if (position == (mMemberInfoList.size() + 1)) {
                        // Opens CreateGroupChatActivity in delete mode with request code 21. A
                        // result code of 22 then reloads the list.
                        intent.putExtra("deleteMode", true);
                        intent.putExtra("groupId", mGroupId);
                        intent.putExtra(TAG, 1);
                        intent.setClass(mContext, CreateGroupChatActivity.class);
                        startActivityForResult(intent, 21);
                    } else {
                        // Your own tile opens WorkersDataActivity in "isMy" mode. Any other
                        // member's tile passes the group id, that member's username and
                        // "is_from_group".
                        if (mMemberInfoList.get(position).getUserName().equals(mMyUsername)) {
                            intent.setClass(mContext, WorkersDataActivity.class);
                            intent.putExtra("isMy", true);
                            intent.putExtra("groupUserName",mMyUsername);
                        } else {
                            UserInfo userInfo = mMemberInfoList.get(position);
                            intent.setClass(mContext, WorkersDataActivity.class);
                            intent.putExtra("groupID",mGroupId);
                            intent.putExtra("groupUserName",userInfo.getUserName());
                            intent.putExtra("is_from_group",true);
                        }
                        startActivity(intent);
                    }
                }else{
                    //不是管理员有加号
                    if (position == mMemberInfoList.size()) {
                        if (mMemberInfoList.size() == 500) {
                            CommonUtilsKt.showShortToast(mContext, "该群聊人数已达上限");
                            return;
                        }
                        showContacts(mGroupId);
                    } else {
                        if (mMemberInfoList.get(position).getUserName().equals(mMyUsername)) {
                            intent.setClass(mContext, WorkersDataActivity.class);
                            intent.putExtra("isMy", true);
                            intent.putExtra("groupUserName",mMyUsername);
                        } else {
                            UserInfo userInfo = mMemberInfoList.get(position);
                            intent.setClass(mContext, WorkersDataActivity.class);
                            intent.putExtra("groupID",mGroupId);
                            intent.putExtra("groupUserName",userInfo.getUserName());
                            intent.putExtra("is_from_group",true);

                        }
                        startActivity(intent);
                    }
                }
            }
        });
        // Indexes into mInfoList, the list the search adapter shows, not the full member list.
        ss_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                if (mInfoList.get(i).getUserName().equals(mMyUsername)){
                    intent.setClass(mContext, WorkersDataActivity.class);
                    intent.putExtra("isMy", true);
                    intent.putExtra("groupUserName",mMyUsername);
                }else{
                    UserInfo userInfo = mInfoList.get(i);
                    intent.setClass(mContext, WorkersDataActivity.class);
                    intent.putExtra("groupID",mGroupId);
                    intent.putExtra("groupUserName",userInfo.getUserName());
                    intent.putExtra("is_from_group",true);
                }
                startActivity(intent);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed, so a blank query counts as empty and resets the
                // view.
                String query = et_input.getText().toString().trim();
                // An empty query restores the full grid and hides both the results and the empty
                // state. mInfoList keeps the last results.
                if (StringUtils.isEmpty(query)){
                    ss_gridview.setVisibility(View.GONE);
                    smart_w_data.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                }else{
                    // Matching is a plain substring test on the display name, so it is case
                    // sensitive. For the query "an", "Zhang" matches and "ZHANG" does not.
                    mInfoList.clear();
                    if (mMemberInfoList !=null &&mMemberInfoList.size()>0){
                        for (int i = 0; i < mMemberInfoList.size(); i++) {
                            if(mMemberInfoList.get(i).getDisplayName().contains(query)){
                                mInfoList.add(mMemberInfoList.get(i));
                            }
                        }
                    }

                    if (mInfoList.size()>0){
                        gridview.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.GONE);
                        ss_gridview.setVisibility(View.VISIBLE);
                        // The search adapter is created on the first non-empty match and reused
                        // after that, since it reads mInfoList directly.
                        if (ssGroupMemberAdapter==null){
                            ssGroupMemberAdapter = new SsGroupMemberAdapter();
                            ss_gridview.setAdapter(ssGroupMemberAdapter);
                        }else{
                            ssGroupMemberAdapter.notifyDataSetChanged();
                        }
                    }else{
                        gridview.setVisibility(View.GONE);
                        ss_gridview.setVisibility(View.GONE);
                        smart_w_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    // 如果接收22,则重新获取群成员信息并更新界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branches on the result code, not the request code. 22 refreshes the member list
        // after a delete. 23 carries the usernames picked for adding under "SelectedUser".
        switch (resultCode) {
            case 22:
                // Reloads from mGroupInfo rather than from the result intent, then redraws the
                // grid and the title.
                mMemberInfoList.clear();
                mMemberInfoList.addAll(mGroupInfo.getGroupMembers());
                groupMemberAdapter.notifyDataSetChanged();
                titleBarUtils.setMiddleTitleText("群成员("+mMemberInfoList.size()+")");
                break;
            case 23:
                // The picker returns usernames, not UserInfo objects. A null or empty list ends
                // the method without showing a dialog.
                ArrayList<String> selectedUser = data.getStringArrayListExtra("SelectedUser");
                if(selectedUser==null||selectedUser.size()<=0){
                    return;
                }
                addMembersToGroup(selectedUser);
                break;
        }
    }


    /**
     * 添加群成员，调用极光接口
     * @param newmember 待添加的群成员用户名
     */
    public void addMembersToGroup(ArrayList<String>newmember){
        // Usernames already in the group are dropped. Picking a and b when b is already a member
        // leaves only a; if no names remain, no dialog is shown and no call is made.
        ArrayList<String> toAddMembers = new ArrayList<String>();
        for (String userName : newmember) {
            if (checkIfNotContainUser(userName)) {
                toAddMembers.add(userName);
            }
        }
        if (toAddMembers.size() > 0) {
            dialogShow();
            // Posted through myHandler instead of calling addMembers directly. The server call
            // therefore starts on a later pass of the message loop, after the dialog is shown.
            Message message = myHandler.obtainMessage();
            message.what = ADD_MEMBERS_TO_GRIDVIEW;
            message.obj = toAddMembers;
            message.sendToTarget();
        }
    }

    /**
     * 判断要添加的成员和群成员中是否有重复
     */
    private boolean checkIfNotContainUser(String userName) {
        // A null list counts as containing no one, so every name passes.
        if (null != mMemberInfoList) {
            for (UserInfo info : mMemberInfoList) {
                // Compares usernames exactly; display names play no part.
                if (info.getUserName().equals(userName)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 调用极光IM群组的addGroupMembers接口，添加群成员
     */
    private void addMembers(ArrayList<String> toAddMembers) {
        // A responseCode of 0 means success. Any other value shows 添加失败 and leaves the list as it
        // was.
        JMessageClient.addGroupMembers(mGroupId, toAddMembers, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    // 群成员增加成功
                    mMemberInfoList.clear();
                    // Reloads from mGroupInfo and redraws, as the delete result branch does.
                    mMemberInfoList.addAll(mGroupInfo.getGroupMembers());
                    groupMemberAdapter.notifyDataSetChanged();
                    titleBarUtils.setMiddleTitleText("群成员("+mMemberInfoList.size()+")");
                } else {
                    CommonUtilsKt.showShortToast(mContext,"添加失败");
                }
            }
        });
    }

    /**
     * The picker is told the group through "add_friend_group_id", and its selection comes back
     * with result code 23.
     */
    public void showContacts(Long groupId) {
        Intent intent = new Intent();
        intent.putExtra(TAG, 1);
        intent.putExtra("add_friend_group_id", groupId);
        intent.setClass(this,CreateGroupChatActivity.class);
        startActivityForResult(intent, ADD_FRIEND_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holder for one GroupMemberAdapter cell, stored as the view's tag so that recycled cells skip
     * findViewById.
     */
    class ItemViewTag {
        RoundImageView grid_avatar;
        TextView grid_name;
    }
    
    class GroupMemberAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Adds one slot for the add tile and, for the creator, one more for the delete tile.
            // This must match the click handler's positions.
            if(isCreator){
                return mMemberInfoList.size()+2;
            }else{
                return mMemberInfoList.size()+1;
            }
        }

        @Override
        public Object getItem(int position) {
            // Maps the position straight to mMemberInfoList, so it covers member positions only,
            // not the action tiles.
            return mMemberInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewTag viewTag;
            if (convertView == null) {
                viewTag = new ItemViewTag();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.group_menber_item, null);
                viewTag.grid_avatar =  (RoundImageView) convertView.findViewById(R.id.grid_avatar);
                viewTag.grid_name = (TextView) convertView.findViewById(R.id.grid_name);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ItemViewTag) convertView.getTag();
            }
            // The creator layout places a delete tile after the add tile. Otherwise it matches the
            // member branch below.
            if(isCreator){
                if (position==mMemberInfoList.size()){
                    // Action tiles hide the name but keep its space, since an INVISIBLE view still
                    // takes layout room.
                    viewTag.grid_name.setVisibility(View.INVISIBLE);
                    viewTag.grid_avatar.setImageResource(R.drawable.chat_detail_add);
                }else if(position == mMemberInfoList.size() + 1){
                    viewTag.grid_name.setVisibility(View.INVISIBLE);
                    viewTag.grid_avatar.setImageResource(R.drawable.chat_detail_del);
                }else{
                    viewTag.grid_name.setVisibility(View.VISIBLE);
                    final UserInfo userInfo = mMemberInfoList.get(position);
                    if (userInfo != null) {
                        viewTag.grid_name.setText(userInfo.getDisplayName());
                        // Avatar order: with no avatar set, the default image is used. With a
                        // local file, the file is decoded at mAvatarSize square. Otherwise the
                        // bitmap is fetched asynchronously, and the default image is used if the
                        // status is not 0.
                        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                            File avatarFile = userInfo.getAvatarFile();
                            if (avatarFile != null && avatarFile.isFile()) {
                                Bitmap b =  BitmapLoader.getBitmapFromFile(avatarFile.getAbsolutePath(), mAvatarSize, mAvatarSize);
                                viewTag.grid_avatar.setImageBitmap(b);
                            } else {
                                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                    @Override
                                    public void gotResult(int status, String desc, Bitmap bitmap) {
                                        if (status == 0) {
                                            viewTag.grid_avatar.setImageBitmap(bitmap);
                                        }else{
                                            viewTag.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                                        }
                                    }
                                });
                            }
                        } else {
                            viewTag.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                        }
                    }
                }
            }else{
                // Non-creators get only the add tile, at position n. The grid is one longer than
                // the member list.
                if(position==mMemberInfoList.size()) {
                    //显示加号,进入选择好友界面. 加号需要占一个位置，所以总长度需要+1
                    viewTag.grid_name.setVisibility(View.INVISIBLE);
                    viewTag.grid_avatar.setImageResource(R.drawable.chat_detail_add);
                }else {
                    viewTag.grid_name.setVisibility(View.VISIBLE);
                    final UserInfo userInfo = mMemberInfoList.get(position);
                    if (userInfo != null) {
                        viewTag.grid_name.setText(userInfo.getDisplayName());
                        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                            File avatarFile = userInfo.getAvatarFile();
                            if (avatarFile != null && avatarFile.isFile()) {
                                Bitmap b =  BitmapLoader.getBitmapFromFile(avatarFile.getAbsolutePath(), mAvatarSize, mAvatarSize);
                                viewTag.grid_avatar.setImageBitmap(b);
                            } else {
                                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                    @Override
                                    public void gotResult(int status, String desc, Bitmap bitmap) {
                                        if (status == 0) {
                                            viewTag.grid_avatar.setImageBitmap(bitmap);
                                        }else{
                                            viewTag.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                                        }
                                    }
                                });
                            }
                        } else {
                            viewTag.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                        }
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Shows mInfoList with no action tiles, so each position maps straight to a search result.
     */
    class SsGroupMemberAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return mInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SsViewHolder viewHolder ;
            if(convertView==null){
                viewHolder = new SsViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.group_menber_item, null);
                viewHolder.grid_avatar =  (RoundImageView) convertView.findViewById(R.id.grid_avatar);
                viewHolder.grid_name = (TextView) convertView.findViewById(R.id.grid_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (SsViewHolder) convertView.getTag();
            }
            // Set to visible on every bind, since no cell in this grid is an action tile.
            viewHolder.grid_name.setVisibility(View.VISIBLE);
            UserInfo userInfo = mInfoList.get(i);
            if(userInfo!=null) {
                viewHolder.grid_name.setText(userInfo.getDisplayName());
                // Uses the same avatar order as GroupMemberAdapter: default image, then local
                // file, then an asynchronous fetch with the default image as fallback.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    File avatarFile = userInfo.getAvatarFile();
                    if (avatarFile != null && avatarFile.isFile()) {
                        Bitmap b =  BitmapLoader.getBitmapFromFile(avatarFile.getAbsolutePath(), mAvatarSize, mAvatarSize);
                        viewHolder.grid_avatar.setImageBitmap(b);
                    } else {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int status, String desc, Bitmap bitmap) {
                                if (status == 0) {
                                    viewHolder.grid_avatar.setImageBitmap(bitmap);
                                }else{
                                    viewHolder.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                                }
                            }
                        });
                    }
                } else {
                    viewHolder.grid_avatar.setImageResource(R.mipmap.img_user_lt);
                }
            }
            return convertView;
        }



    }

    /**
     * Holder for ss_gridview cells, with the same two fields as ItemViewTag.
     */
    class SsViewHolder{
        RoundImageView grid_avatar;
        TextView grid_name;
    }
}
