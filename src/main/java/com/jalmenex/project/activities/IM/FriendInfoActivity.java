/*
 * Shows one chat user's profile from the JMessage SDK (name, signature, and a phone number taken
 * from the user name), with buttons to call that number and to start a chat. onCreate asks for the
 * call permission, then getPreData reads the target and source from the intent, takes any cached
 * UserInfo from the single or group conversation, and always fetches fresh info, which updateView
 * puts on screen. userPhone is set only by updateView and read by the call button, so calls do
 * nothing until the info has loaded. startChatActivity opens ChatActivity itself or hands result
 * code 17 back to the caller, depending on where the screen was opened from.
 */
package com.jalmenex.project.activities.IM;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.Event;
import com.jalmenex.project.bean.EventType;
import com.jalmenex.project.utils.IdHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

public class FriendInfoActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView head;
    private TextView nameTop;
    private TextView nameDetail;
    private TextView positionTop;
    private TextView positionDetail;
    private TextView phone;
    private LinearLayout callPhone;
    private LinearLayout sendMsg;

    private String mTargetId;
    /**
     * Falls back to the logged-in user's app key when the intent carries none.
     */
    private String mTargetAppKey;
    /**
     * 0 means the screen was not opened from a group; startChatActivity uses this to pick its
     * branch.
     */
    private long mGroupId;
    private UserInfo mUserInfo;
    private boolean mIsGetAvatar = false;
    private boolean mIsFromContact;
    /**
     * Note name, or nickname when that is empty; set from the server reply and returned to the
     * caller in result 17.
     */
    private String mTitle;
    String userPhone = null;
    RequestPermissonUtils requestPermissonUtils = null;
    private Snackbar mSnackbar;
    /**
     * Requested with code 200, which onRequestPermissionsResult matches.
     */
    String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        init();
        requestPermisson();
        initTitle();
        initView();
        getPreData();
    }

    private void init() {
        requestPermissonUtils = new RequestPermissonUtils(this);
    }

    private void requestPermisson(){
        // 权限问题
        if (requestPermissonUtils.lacksVersion() ) {
            // The request is made only when both helper checks pass; the answer comes back in
            // onRequestPermissionsResult.
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS) ) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    private void initTitle(){
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("详细资料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        head = findViewById(R.id.info_head);
        nameTop = findViewById(R.id.info_name);
        positionTop = findViewById(R.id.info_position);
        nameDetail = findViewById(R.id.name_info);
        positionDetail = findViewById(R.id.position_info);
        phone = findViewById(R.id.phone_info);
        callPhone = findViewById(R.id.call);
        sendMsg = findViewById(R.id.send_msg);
        callPhone.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
    }

    private void getPreData() {
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetAppKey = getIntent().getStringExtra("targetAppKey");
        if (mTargetAppKey == null) {
            mTargetAppKey = JMessageClient.getMyInfo().getAppKey();
        }
        mIsFromContact = getIntent().getBooleanExtra("fromContact", false);
        if (mIsFromContact) {
            updateUserInfo();
        } else{
            mGroupId = getIntent().getLongExtra("groupId", 0);
            if (mGroupId == 0) {
                // Gives mUserInfo a value before the server reply, which the group branch of
                // startChatActivity can read.
                mUserInfo = (UserInfo) JMessageClient.getSingleConversation(mTargetId, mTargetAppKey).getTargetInfo();
            } else {
                mUserInfo = ((GroupInfo) JMessageClient.getGroupConversation(mGroupId).getTargetInfo()).getGroupMemberInfo(mTargetId, mTargetAppKey);
            }
            // Both branches end in the same fetch; a successful reply replaces the cached
            // UserInfo.
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // The dialog is local and closed in the callback, whatever the status.
        final Dialog dialog = new DialogProgress(this, R.style.DialogTheme);
        dialog.show();
        JMessageClient.getUserInfo(mTargetId, mTargetAppKey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                dialog.dismiss();
                // Only status 0 counts as success; any other status leaves the screen unfilled and
                // mUserInfo as it was.
                if (status == 0) {
                    mUserInfo = userInfo;
                    mTitle = userInfo.getNotename();
                    if (TextUtils.isEmpty(mTitle)) {
                        mTitle = userInfo.getNickname();
                    }
                    updateView();
                }
            }
        });
    }

    private void updateView(){
        String realname = mUserInfo.getNickname();
        String userName = mUserInfo.getUserName();
        if(userName != null && !TextUtils.isEmpty(userName)) {
            // Example: user name "u_12345" splits into ["u", "12345"], so userPhone is "12345";
            // "a_b_c" gives "b"; with no underscore userPhone stays null.
            String[] parts = userName.split("_");
            if (parts.length > 1) {
                userPhone = parts[1];
            }
        }
        String position = mUserInfo.getSignature();

        // An empty nickname falls back to the phone number for both name fields.
        if(!TextUtils.isEmpty(realname)){
            nameTop.setText(realname);
            nameDetail.setText(realname);
        }else{
            nameTop.setText(userPhone);
            nameDetail.setText(userPhone);
        }

        positionTop.setText(position);
        positionDetail.setText(position);
        phone.setText(userPhone);
        // With no avatar path the default image is shown; otherwise the bitmap loads
        // asynchronously and a non-zero status also shows the default.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getAvatar())) {
            head.setImageResource(IdHelper.getMipmap(this, "default_head"));
        } else{
            mUserInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int status, String desc, Bitmap bitmap) {
                    if (status == 0) {
                        head.setImageBitmap(bitmap);
                    } else {
                        head.setImageResource(IdHelper.getMipmap(FriendInfoActivity.this, "default_head"));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call:
                // No phone number parsed from the user name means the button does nothing.
                if (TextUtils.isEmpty(userPhone)) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + userPhone));
                // The permission is checked again here because it may have been denied at start or
                // revoked since.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    CommonUtilsKt.showShortToast(FriendInfoActivity.this,"电话权限被禁止");
                    return;
                }
                startActivity(intent);
                break;
            case R.id.send_msg:
                startChatActivity();
                break;
            default:
                break;
        }
    }

    /**
     *      根据进入来源打开聊天界面，或返回上一级聊天界面
     */
    public void startChatActivity() {
        // The source decides the branch: the contact list opens a chat, a group member opens one
        // over the existing stack, and any other caller gets a result.
        if (mIsFromContact) {
            if (mUserInfo == null) {
                return;
            }
            //从联系人进入，直接进入聊天界面
            String conTitle = mUserInfo.getNotename();
            Intent intent = new Intent(this, ChatActivity.class);
            if (TextUtils.isEmpty(conTitle)) {
                conTitle = mUserInfo.getNickname();
                if (TextUtils.isEmpty(conTitle)) {
                    conTitle = mUserInfo.getUserName();
                }
            }
            intent.putExtra("convTitle", conTitle);
            // The target comes from the fetched UserInfo, not from the intent extras.
            intent.putExtra("targetId", mUserInfo.getUserName());
            intent.putExtra("targetAppKey", mUserInfo.getAppKey());
            startActivity(intent);
        } else if (mGroupId != 0) {
            //从群成员进入，直接进入聊天界面
            String conTitle = mUserInfo.getNotename();
            Intent intent = new Intent();
            if (TextUtils.isEmpty(conTitle)) {
                conTitle = mUserInfo.getNickname();
                if (TextUtils.isEmpty(conTitle)) {
                    conTitle = mUserInfo.getUserName();
                }
            }
            intent.putExtra("convTitle", conTitle);
            // If ChatActivity is already in the task, the activities above it are closed and that
            // instance gets this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("targetId", mTargetId);
            intent.putExtra("targetAppKey", mTargetAppKey);
            intent.setClass(this, ChatActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            //告知上一级Activity需要意图跳转Chat Activity
            intent.putExtra("returnChatActivity", true);
            intent.putExtra("convTitle", mTitle);
            // No activity is started here; the caller reads returnChatActivity and convTitle from
            // result 17.
            setResult(17, intent);
        }
        // Checked for every branch, group included; when no single conversation exists yet, one is
        // created and announced on EventBus.
        if (JMessageClient.getSingleConversation(mTargetId, mTargetAppKey) == null) {
            Conversation conv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                    .setConversation(conv)
                    .build());
        }
        // Reached by all three branches; only the contact branch with no UserInfo returns earlier
        // without finishing.
        finish();
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200){
            if(grantResults.length>0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // A denied result shows the snackbar; an existing one is reused while it
                        // is still shown, and its action opens the app's permission settings.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(callPhone, "请点击并在设置中允许相关权限",
                                    Snackbar.LENGTH_LONG).setAction("设置", v -> AndPermission.permissionSetting(FriendInfoActivity.this).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
