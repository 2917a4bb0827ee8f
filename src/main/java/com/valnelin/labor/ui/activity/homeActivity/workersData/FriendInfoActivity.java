/*
 * Shows one chat user's profile and lets the current user act on the relationship: answer a
 * pending invitation, delete a friend, open a chat, set a note name or send a friend request.
 * Intent extras choose the path. When the "yzxx" extra is exactly "yzxx", the "state" extra sets
 * which buttons show, and initModel fetches the JMessage user and then asks the presenter for
 * server profile data, which arrives in httpCallback. When that extra is empty, updateUserInfo
 * fetches the user, refreshes the local FriendEntry rows and fills the view itself. The shared
 * mUserInfo is set only by those fetch callbacks, and the click handlers read it, so they rely on
 * a successful fetch first.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.activeandroid.query.Update;
import com.valnelin.labor.MyApplication;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.response.WorkersDataResponse;
import com.valnelin.labor.response.WorkersDataResponseInfo;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.ChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.FriendEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.FriendRecommendEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.UserEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.Event;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.EventType;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.FriendInvitation;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.HandleResponseCode;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View; the presenter behind mPresenter is supplied by dependency injection
 * in initInject.
 */
public class FriendInfoActivity extends BaseMvpActivity<FriendInfoPresenter> implements FriendInfoContract.View{

    private XCRoundImageView mImgHead;
    private TextView mTvName,mTvSjh,mTvBzm,mTvFsxx,mTvJj,mTvTy;
    private ImageView mImgXb;
    private LinearLayout mLlYzxx;
    private RelativeLayout rl_bzm;
    private Context mContext;
    /**
     * Null until a getUserInfo callback succeeds; after that it supplies the user name, app key
     * and friend status to the click handlers and httpCallback.
     */
    private UserInfo mUserInfo;
    /**
     * The last two name the JMessage user to look up; yzxx and state come from extras and pick the
     * screen mode and what the two buttons do.
     */
    private String yzxx,state,mTargetId,mTargetAppKey;
    /**
     * Row index passed back to the caller in the result intent; -1 when the extra is missing.
     */
    private int position;

    @Override
    protected int getLayout() {
        return R.layout.friend_info_activity;
    }

    @Override
    protected void initInject() {
        // Fills mPresenter, which initModel's callback later calls, so it must be set before that
        // callback runs.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils integralTitle = new TitleBarUtils(this);
        integralTitle.setMiddleTitleText("工友资料");
        integralTitle.setLeftImageRes(R.mipmap.btn_return);
        integralTitle.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetAppKey = getIntent().getStringExtra("targetAppKey");
        yzxx = getIntent().getStringExtra("yzxx");
        state = getIntent().getStringExtra("state");
        position = getIntent().getIntExtra("position",-1);
        // Without an app key extra, the lookup uses the logged-in user's own app key.
        if(mTargetAppKey == null){
            mTargetAppKey = JMessageClient.getMyInfo().getAppKey();
        }
        mImgHead = findViewById(R.id.img_head);
        mTvName = findViewById(R.id.tv_name);
        mImgXb  = findViewById(R.id.img_xb);
        mTvSjh = findViewById(R.id.tv_sjh);
        mTvBzm = findViewById(R.id.tv_bzm);
        mTvFsxx = findViewById(R.id.tv_fsxx);
        mLlYzxx = findViewById(R.id.ll_yzxx);
        mTvJj = findViewById(R.id.tv_jj);
        mTvTy = findViewById(R.id.tv_ty);
        rl_bzm = findViewById(R.id.rl_bzm);

        // An empty yzxx extra means a plain profile view loaded through updateUserInfo; a
        // non-empty value other than "yzxx" runs neither fetch and leaves the view unfilled.
        if(!StringUtils.isEmpty(yzxx)){
            if("yzxx".equals(yzxx)){
                if(!StringUtils.isEmpty(state)){
                    // Pending invitation: the mLlYzxx button row shows, while mTvFsxx (which sends
                    // a request) and the note row rl_bzm are hidden.
                    if(state.equals(FriendInvitation.INVITED.getValue())){
                        mTvFsxx.setVisibility(View.GONE);
                        mLlYzxx.setVisibility(View.VISIBLE);
                        rl_bzm.setVisibility(View.GONE);
                    }else if(state.equals(FriendInvitation.ACCEPTED.getValue())){
                        mTvFsxx.setVisibility(View.GONE);
                        mLlYzxx.setVisibility(View.VISIBLE);
                        mTvJj.setText("删除好友");
                        mTvTy.setText("发消息");
                    }else if("jj".equals(state)){
                        rl_bzm.setVisibility(View.GONE);
                        mTvFsxx.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after visibility is set; the user arrives asynchronously.
                initModel();
            }
        }else{
            updateUserInfo();
        }

        mTvFsxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAddReason();
            }
        });


        // What mTvJj does follows state: decline a pending invitation, or confirm and delete an
        // accepted friend; any other state does nothing.
        mTvJj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(state)) {
                    if (state.equals(FriendInvitation.INVITED.getValue())) {
                        dialogShow();
                        // On success the caller gets result code 2 with btn_state 1 and the row
                        // position, and a REFRESH_XDGY broadcast carrying the user name goes out
                        // before this screen closes; on failure the screen stays open.
                        ContactManager.declineInvitation(mUserInfo.getUserName(), mUserInfo.getAppKey(), "拒绝了您的好友请求", new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                dialogDismiss();
                                if (responseCode == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("position", position);
                                    intent.putExtra("btn_state", 1);
                                    setResult(2, intent);
                                    Intent refreshIntent = new Intent();
                                    refreshIntent.setAction(Constants.BROADCAST_TYPE.REFRESH_XDGY);
                                    refreshIntent.putExtra("userName", mUserInfo.getUserName());
                                    sendBroadcast(refreshIntent);
                                    finish();
                                }
                            }
                        });
                    } else if (state.equals(FriendInvitation.ACCEPTED.getValue())) {
                        showDeleteMemberDialog();
                    }
                }
            }
        });

        // mTvTy accepts a pending invitation or, for an accepted friend, opens the chat.
        mTvTy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtils.isEmpty(state)) {
                    if (state.equals(FriendInvitation.INVITED.getValue())) {
                        dialogShow();
                        // Same result shape as declining but with btn_state 2, plus an addFriend
                        // event on EventBus before the refresh broadcast.
                        ContactManager.acceptInvitation(mUserInfo.getUserName(), mUserInfo.getAppKey(), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                dialogDismiss();
                                if (responseCode == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("position", position);
                                    intent.putExtra("btn_state", 2);
                                    setResult(2, intent);
                                    EventBus.getDefault().post(new Event.Builder().setType(EventType.addFriend)
                                            .setFriendId(SharePreferenceManager.getItem()).build());
                                    Intent refreshIntent = new Intent();
                                    refreshIntent.setAction(Constants.BROADCAST_TYPE.REFRESH_XDGY);
                                    refreshIntent.putExtra("userName", mUserInfo.getUserName());
                                    sendBroadcast(refreshIntent);
                                    finish();
                                }
                            }
                        });
                    } else if (state.equals(FriendInvitation.ACCEPTED.getValue())) {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("targetId", mUserInfo.getUserName());
                        intent.putExtra("targetAppKey", mUserInfo.getAppKey());
                        // The chat title prefers the note name, then the nickname, then the user
                        // name; e.g. an empty note name and nickname "nick" give "nick", and both
                        // empty give the user name.
                        String noteField = mUserInfo.getNotename();
                        if (TextUtils.isEmpty(noteField)) {
                            noteField = mUserInfo.getNickname();
                            if (TextUtils.isEmpty(noteField)) {
                                noteField = mUserInfo.getUserName();
                            }
                        }
                        intent.putExtra("conv_title", noteField);

                        // A missing conversation is created and announced with a
                        // createConversation event before REFRESH_SESSION is broadcast and the
                        // chat starts.
                        Conversation conversation = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                        if (conversation == null) {
                            conversation = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                            EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(conversation).build());
                        }

                        Intent refreshIntent = new Intent();
                        refreshIntent.setAction(Constants.BROADCAST_TYPE.REFRESH_SESSION);
                        sendBroadcast(refreshIntent);

                        startActivity(intent);
                    }
                }
            }
        });

        rl_bzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 pairs with onActivityResult, which reads the new note name back.
                Intent intent = new Intent(mContext, SetNoteNameActivity.class);
                intent.putExtra("bzm",mTvBzm.getText().toString());
                intent.putExtra("user",mUserInfo.getUserName());
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Looks up the conversation before deleting it so the deleteConversation event still carries
     * the object, then removes it from JMessage and opens MainActivity; this activity is not
     * finished here.
     */
    public void delConvAndReturnMainActivity(){
        Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
        EventBus.getDefault().post(new Event.Builder().setType(EventType.deleteConversation).setConversation(conv).build());
        JMessageClient.deleteSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());

        Intent intent = new Intent(mContext,MainActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 with a non-null intent applies the returned "updateName" value; the
        // request code is not checked.
        if(resultCode == 1){
            if(data != null) {
                String bzm = data.getStringExtra("updateName");
                mTvBzm.setText(bzm);
            }
        }
    }

    /**
     * Asks for confirmation, then removes the friend on the server; local cleanup and navigation
     * happen only when that call reports 0.
     */
    private void showDeleteMemberDialog() {
        new CommonDialog.Builder(this)
                .setMessage("确定删除？")
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();

                        dialogShow();

                        // The loading overlay stays up until the server answers.
                        mUserInfo.removeFromFriendList(new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                dialogDismiss();

                                if (responseCode == 0) {
                                    // Also drops the user name from the app-wide
                                    // MyApplication.forAddFriend collection.
                                    MyApplication.forAddFriend.remove(mUserInfo.getUserName());
                                    // 将此用户从黑名单移除
                                    List<String> blacklist = new ArrayList<>();
                                    blacklist.add(mUserInfo.getUserName());
                                    // No callback is passed, so the outcome is not checked.
                                    JMessageClient.delUsersFromBlacklist(blacklist, null);

                                    //  删除好友在本地数据库的表记录
                                    FriendEntry entry = FriendEntry.getFriend(MyApplication.getUserEntry(), mUserInfo.getUserName(), mUserInfo.getAppKey());
                                    // Either local row may be absent, so each delete is guarded.
                                    if (entry != null) {
                                        entry.delete();
                                    }
                                    FriendRecommendEntry recommendEntry = FriendRecommendEntry.getEntry(MyApplication.getUserEntry(), mUserInfo.getUserName(), mUserInfo.getAppKey());
                                    if (recommendEntry != null) {
                                        recommendEntry.delete();
                                    }
                                    CommonUtilsKt.showShortToast(mContext, "移除好友");
                                    delConvAndReturnMainActivity();
                                } else {
                                    CommonUtilsKt.showShortToast(mContext, "移除失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends a friend request to the loaded user and records it locally as INVITING; with a null
     * mUserInfo (no successful fetch yet) the click does nothing.
     */
    private void sendAddReason(){
        if (mUserInfo == null) {
            return;
        }
        final UserInfo mMyInfo = JMessageClient.getMyInfo();
        // The app key stored with the entry is the current user's own, not the target's.
        final String targetAppKey = mMyInfo.getAppKey();
        final String targetUsername = mUserInfo.getUserName();
        final String uid;
        String myNickname = mUserInfo.getNickname();
        // The avatar path is kept only when the SDK has a local avatar file.
        final String targetAvatar = mUserInfo.getAvatarFile()!=null?mUserInfo.getAvatarFile().getAbsoluteFile().toString():null;
        // The name stored in the entry is the target's nickname, or its user name when the
        // nickname is empty.
        final String myDisplayName = TextUtils.isEmpty(myNickname)? targetUsername:myNickname;

        // The entry's numeric uid is always 0 on this path.
        uid = "0";
        dialogShow();
        ContactManager.sendInvitationRequest(targetUsername, null, "", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                dialogDismiss();
                if (responseCode == 0) {
                    // Entries are scoped to the logged-in user's UserEntry, so this finds a
                    // request this user made earlier.
                    UserEntry requestUser = UserEntry.getUser(mMyInfo.getUserName(), mMyInfo.getAppKey());
                    FriendRecommendEntry entry = FriendRecommendEntry.getEntry(requestUser,
                            targetUsername, targetAppKey);
                    // A new entry starts in INVITING with an empty reason and 100 as its last
                    // argument; an existing one is reset to INVITING with its reason cleared, so
                    // sending again reuses the row.
                    if (null == entry) {
                        // 数据库没存
                        entry = new FriendRecommendEntry(Long.parseLong(uid),
                                targetUsername, "", myDisplayName, targetAppKey, targetAvatar,
                                myDisplayName, "", FriendInvitation.INVITING.getValue(), requestUser, 100);
                    } else {
                        entry.state = FriendInvitation.INVITING.getValue();
                        entry.reason = "";
                    }
                    entry.save();
                    CommonUtilsKt.showShortToast(mContext,"发送好友申请成功");
                    finish();
                } else if (responseCode == 871317) {
                    CommonUtilsKt.showShortToast(mContext,"不能添加自己为好友");
                } else {
                    CommonUtilsKt.showShortToast(mContext,"申请失败");
                }
            }
        });
    }

    /**
     * Fetches the JMessage user, keeps it in mUserInfo and shows its note name, then asks the
     * server for profile data using a part of mTargetId split on underscores.
     */
    private void initModel(){
        dialogShow();
        JMessageClient.getUserInfo(mTargetId, mTargetAppKey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                dialogDismiss();
                if (responseCode == 0) {
                    mUserInfo = info;
                    mTvBzm.setText(info.getNotename());
                    if(!StringUtils.isEmpty(mTargetId)){
                        // With three or more parts the third is used, otherwise the second:
                        // "a_b_42" gives "42" and "a_17" gives "17"; the presenter then parses it
                        // as an int.
                        String[] idParts = mTargetId.split("_");
                        if(idParts.length > 2){
                            mPresenter.friendInfo(idParts[2]);
                        }else{
                            mPresenter.friendInfo(idParts[1]);
                        }
                    }
                }

            }
        });
    }

    /**
     * Plain-profile path: refreshes the cached friend row and fills the view straight from
     * JMessage, without the server request.
     */
    private void updateUserInfo() {
        dialogShow();
        JMessageClient.getUserInfo(mTargetId, mTargetAppKey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                dialogDismiss();
                if (responseCode == 0) {
                    //修改表中数据
                    new Update(FriendEntry.class).set("DisplayName=?", info.getDisplayName()).where("Username=?", mTargetId).execute();
                    new Update(FriendEntry.class).set("NickName=?", info.getNickname()).where("Username=?", mTargetId).execute();
                    new Update(FriendEntry.class).set("NoteName=?", info.getNotename()).where("Username=?", mTargetId).execute();
                    // The avatar column changes only when a local avatar file exists; otherwise
                    // the old path stays.
                    if(info.getAvatarFile() != null) {
                        new Update(FriendEntry.class).set("Avatar=?", info.getAvatarFile().getAbsolutePath()).where("Username=?", mTargetId).execute();
                    }
                    mUserInfo = info;
                    mTvBzm.setText(info.getNotename());
                    mTvName.setText(info.getUserName());
                    // Any gender other than male or female leaves the layout's default icon.
                    if (info.getGender() == UserInfo.Gender.male) {
                        mImgXb.setImageResource(R.mipmap.icon_nan_gray);
                    } else if (info.getGender() == UserInfo.Gender.female) {
                        mImgXb.setImageResource(R.mipmap.icon_nv_gray);
                    }
                    // The bitmap loads in a second async call; an empty avatar or a failed load
                    // falls back to img_user_lt.
                    if (!TextUtils.isEmpty(info.getAvatar())) {
                        info.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                                if (responseCode == 0) {
                                    mImgHead.setImageBitmap(avatarBitmap);
                                }else{
                                    mImgHead.setImageResource(R.mipmap.img_user_lt);
                                }
                            }
                        });
                    }else{
                        mImgHead.setImageResource(R.mipmap.img_user_lt);
                    }
                } else {
                    // Failures go to HandleResponseCode, and the fields keep their layout
                    // defaults.
                    HandleResponseCode.onHandle(FriendInfoActivity.this, responseCode, false);
                }
            }
        });
    }

    @Override
    public void httpCallback(WorkersDataResponse bean) {
        if(bean != null) {
            if (bean.isSuccess()) {
                WorkersDataResponseInfo info = bean.getResult();
                if (info != null) {
                    // The server avatar replaces anything shown so far, with icon_worker_60 as the
                    // fallback.
                    CommUtils.displayBlendImgView(mContext,mImgHead,info.getHeadImg(),R.mipmap.icon_worker_60);
                    if(StringUtils.isEmpty(info.getName())){
                        // An empty server name falls back to the JMessage display name from
                        // mUserInfo.
                        mTvName.setText(mUserInfo.getDisplayName());
                    }else{
                        mTvName.setText(info.getName());
                    }
                    String dh = info.getLoginName();
                    // The full value is shown only to friends; others see the first three
                    // characters, four asterisks and everything from index 7, e.g. "13812345678"
                    // becomes "138****5678".
                    if(mUserInfo != null  && mUserInfo.isFriend()){
                        mTvSjh.setText(dh);
                    }else{
                        if(!StringUtils.isEmpty(dh)) {
                            mTvSjh.setText(dh.substring(0, 3) + "****" + dh.substring(7));
                        }
                    }
                    String xb = info.getSex();
                    // Sex code "2" shows the female icon and "1" the male icon; any other value
                    // keeps the current icon.
                    if("2".equals(xb)){
                        mImgXb.setImageResource(R.mipmap.icon_nv_gray);
                    }else if("1".equals(xb)){
                        mImgXb.setImageResource(R.mipmap.icon_nan_gray);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, bean.getMessage());
            }
        }
    }

    @Override
    public void httpError(String erroStr) {

    }

}
