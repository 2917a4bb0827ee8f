/*
 * Shows a co-worker's profile. It reads entry-mode flags and a user name or id from the launching
 * intent, looks the user up in the JMessage IM service, then asks the presenter for profile data,
 * which httpCallback renders with phone-number masking rules. The UserInfo found by the lookup,
 * held in info, decides which buttons appear, and the add, delete and message actions need it.
 * Adding sends a friend invitation and records it locally. Deleting removes the friend, the local
 * records and the conversation, then returns to MainActivity. Messaging opens ChatActivity.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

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
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.InfoModel;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkersDataActivity extends BaseMvpActivity<WorkersDataPresenter> implements
    WorkersDataContract.View{
  @BindView(R.id.img_head)
  XCRoundImageView mImgHead;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.img_xb)
  ImageView mImgXb;
  @BindView(R.id.tv_sjh)
  TextView mTvSjh;
  @BindView(R.id.tv_tjhy)
  TextView mTvTjhy;
  @BindView(R.id.tv_schy)
  TextView mTvSchy;
  @BindView(R.id.tv_fxx)
  TextView mTvFxx;
  @BindView(R.id.tv_bzm)
  TextView mTvBzm;
  @BindView(R.id.rl_bzm)
  RelativeLayout mRlBzm;
  @BindView(R.id.img_arrow)
  ImageView mImgArrow;
  @BindView(R.id.ll_add)
  LinearLayout mLlAdd;
  private Context mContext;
  private boolean is_from_group;//是否是群聊 点击头像进入
  private boolean isSjTxl;//是否是手机通讯录
  private boolean isXmTxl;//是否是项目通讯录
  private boolean isMy;//是否是自己
  /**
   * Set by contact-list entries that pass groupUserName; the id is then parsed from that name
   * instead of being taken from userId.
   */
  private boolean txl;
  private boolean scan;//扫一扫
  /**
   * App key used to find or create the single conversation in the message action.
   */
  private String mAppKey;
  /**
   * Server-side user id passed to workersData; it comes from the intent or is parsed from the IM
   * user name.
   */
  private int userId;
  /**
   * IM user name. Scan and phone or project contact entries build it from userId; other entries
   * take it from the intent.
   */
  private String mUserName;
  /**
   * IM record of the shown user. It stays null until initTxlData succeeds, and the add, delete and
   * message actions dereference it.
   */
  private UserInfo info;
  /**
   * Marker extra; only the exact value gyzl enables its branch.
   */
  private String gyzl;
  public static final String IS_FROM_GROUP = "is_from_group";

  public WorkersDataActivity() {
    // Read once at construction; falls back to an empty string when JMessageClient has no current
    // user info.
    mAppKey = JMessageClient.getMyInfo() == null ? "" : JMessageClient.getMyInfo().getAppKey();
  }

  @Override protected int getLayout() {
    return R.layout.worker_data_activity;
  }

  @Override protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override protected void initViewAndData() {
    mContext = this;
    TitleBarUtils utils = new TitleBarUtils(this);
    utils.setMiddleTitleText("工友资料");
    utils.setLeftImageRes(R.mipmap.btn_return);
    utils.setLeftImageListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // Each flag below is tested on its own, so an intent with several flags set runs several
    // branches and may start more than one lookup.
    is_from_group = this.getIntent().getBooleanExtra(IS_FROM_GROUP, false);
    isSjTxl = this.getIntent().getBooleanExtra("isSjTxl", false);
    isXmTxl = this.getIntent().getBooleanExtra("isXmTxl", false);
    userId = this.getIntent().getIntExtra("userId", 0);
    txl = this.getIntent().getBooleanExtra("txl", false);
    isMy = this.getIntent().getBooleanExtra("isMy", false);
    scan = this.getIntent().getBooleanExtra("scan", false);
    mUserName = this.getIntent().getStringExtra("groupUserName");
    gyzl = this.getIntent().getStringExtra("gyzl");
    if (is_from_group) {
      if (!StringUtils.isEmpty(mUserName)) {
        // The id is the third underscore-separated part when there are more than two parts,
        // otherwise the second: a_b_42 and a_42 both give 42. A part that is not a number makes
        // parseInt throw.
        String[] split = mUserName.split("_");
        if (split.length > 2) {
          userId = Integer.parseInt(split[2]);
        } else {
          userId = Integer.parseInt(split[1]);
        }
      }
      initTxlData();
    }
    // Phone and project contact lists build the user name from userId; the txl path instead parses
    // userId from the name, which must then be non-null.
    if (isSjTxl || isXmTxl || txl) {
      if (txl) {
        String[] split = mUserName.split("_");
        if (split.length > 2) {
          userId = Integer.parseInt(split[2]);
        } else {
          userId = Integer.parseInt(split[1]);
        }
      } else {
        mUserName = CommUtils.isZsOrCs(userId);
      }
      initTxlData();
    }
    if (!StringUtils.isEmpty(gyzl) && "gyzl".equals(gyzl)) {
      if (!StringUtils.isEmpty(mUserName)) {
        String[] split = mUserName.split("_");
        if (split.length > 2) {
          userId = Integer.parseInt(split[2]);
        } else {
          userId = Integer.parseInt(split[1]);
        }
      }
      initTxlData();
    }
    // Own profile skips the IM lookup, hides the add and note-name controls and fetches profile
    // data directly, so info stays null on this path.
    if (isMy) {
      if (!StringUtils.isEmpty(mUserName)) {
        String[] split = mUserName.split("_");
        if (split.length > 2) {
          userId = Integer.parseInt(split[2]);
        } else {
          userId = Integer.parseInt(split[1]);
        }
      }
      mTvTjhy.setVisibility(View.GONE);
      mRlBzm.setVisibility(View.GONE);
      mPresenter.workersData(userId);
    }
    // Scanned entries build the user name from userId, like the contact-list paths.
    if (scan) {  //扫码进入
      mUserName = CommUtils.isZsOrCs(userId);
      initTxlData();
    }
  }

  /**
   * Looks the user up by mUserName. On success it stores the result in InfoModel and info, shows
   * the note name, and shows either the add button or the friend-only controls. Only then does it
   * request profile data, so info is already set when httpCallback runs for these paths. On
   * failure it shows a not-found toast and hides the add button without fetching.
   */
  private void initTxlData() {
    dialogShow();
    JMessageClient.getUserInfo(mUserName, new GetUserInfoCallback() {
      @Override public void gotResult(int i, String s, UserInfo userInfo) {
        dialogDismiss();
        if (i == 0) {
          InfoModel.getInstance().friendInfo = userInfo;
          info = userInfo;
          mTvBzm.setText(userInfo.getNotename());
          if (!userInfo.isFriend()) {
            mTvTjhy.setText("添加好友");
            mRlBzm.setVisibility(View.GONE);
          } else {
            mTvTjhy.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
          }
          mPresenter.workersData(userId);
        } else {
          CommonUtilsKt.showShortToast(mContext, "该用户不存在");
          mTvTjhy.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Authenticated users (isAuthentication 1) show their real name, others their nickname. The full
   * phone number appears only on one's own profile or for a confirmed friend; every other case
   * masks it, and an unauthenticated user reached by scan is always masked.
   */
  @Override public void httpCallback(WorkersDataResponse bean) {
    if (bean == null) return;
    if (bean.isSuccess()) {
      WorkersDataResponseInfo result = bean.getResult();
      if (result == null) return;
      String headImg = result.getHeadImg();
      CommUtils.displayBlendImgView(mContext, mImgHead, headImg, R.mipmap.icon_worker_60);
      String isAuthentication = result.getIsAuthentication();
      String loginName = result.getLoginName();
      if ("1".equals(isAuthentication)) {
        mTvName.setText(result.getName());
        // No IM record, as on the own-profile path: only isMy shows the full number.
        if (info == null) {
          if (!StringUtils.isEmpty(loginName)) {
            if (isMy) {
              mTvSjh.setText(loginName);
            } else {
              // Masking keeps the first three characters and everything from index 7: 12345678901
              // becomes 123****8901. The login name needs at least seven characters.
              mTvSjh.setText(loginName.substring(0, 3) + "****" + loginName.substring(7));
            }
          }
        } else if (!info.isFriend()) {
          if (!StringUtils.isEmpty(loginName)) {
            if (isMy) {
              mTvSjh.setText(loginName);
            } else {
              mTvSjh.setText(loginName.substring(0, 3) + "****" + loginName.substring(7));
            }
          }
        } else {
          // Friends see the full number; this branch skips the emptiness check that the other
          // branches make.
          mTvSjh.setText(loginName);
        }
      } else {
        mTvName.setText(result.getNickname());
        if (scan) {
          if (!StringUtils.isEmpty(loginName)) {
            mTvSjh.setText(loginName.substring(0, 3) + "****" + loginName.substring(7));
          }
        } else if (isMy || (info != null && info.isFriend())) {
          mTvSjh.setText(loginName);
        } else {
          if (!StringUtils.isEmpty(loginName)) {
            mTvSjh.setText(loginName.substring(0, 3) + "****" + loginName.substring(7));
          }
        }
      }
      // In phone-contact mode the add button is hidden when the profile belongs to the logged-in
      // user, judged by the stored userPhone preference.
      if (isSjTxl) {
        if (loginName.equals(MySharedPreferences.getValue(mContext, "userPhone", ""))) {
          mTvTjhy.setVisibility(View.GONE);
        }
      }
      // Sex 0 and 1 pick the two gray icons; any other value leaves the image as laid out.
      String sex = result.getSex();
      if ("0".equals(sex)) {
        mImgXb.setImageResource(R.mipmap.icon_nv_gray);
      } else if ("1".equals(sex)) {
        mImgXb.setImageResource(R.mipmap.icon_nan_gray);
      }
    } else {
      CommonUtilsKt.showShortToast(mContext, bean.getMessage());
    }
  }

  @Override public void httpError(String e) {

  }

  @OnClick({R.id.rl_bzm, R.id.tv_tjhy, R.id.tv_schy, R.id.tv_fxx})
  public void onClick(View view) {
    int id = view.getId();
    // Note-name editing opens only in these entry modes. The new name comes back through
    // onActivityResult under request code 1.
    if (id == R.id.rl_bzm) {
      if (isXmTxl || isMy || is_from_group || "gyzl".equals(gyzl) || txl) {
        Intent intent = new Intent(mContext, SetNoteNameActivity.class);
        intent.putExtra("bzm", mTvBzm.getText().toString());
        intent.putExtra("user", mUserName);
        intent.putExtra("txl", txl);
        startActivityForResult(intent, 1);
      }
    } else if (id == R.id.tv_tjhy) {
      // Group and contact entries invite only non-friends, while a scan entry always sends the
      // invitation; both need info from a successful lookup.
      if (is_from_group || isSjTxl || isXmTxl) {
        if (!info.isFriend()) {
          sendAddReason();
        }
      } else if (scan) {
        sendAddReason();
      }
    } else if (id == R.id.tv_schy) {
      showDeleteMemberDialog();
    } else if (id == R.id.tv_fxx) {
      // If no conversation exists for this user and app key, one is created and announced on
      // EventBus. A broadcast then asks the session list to refresh before the chat opens.
      Intent intent = new Intent();
      intent.setClass(mContext, ChatActivity.class);
      intent.putExtra("conv_title", info.getDisplayName());
      intent.putExtra("targetId", mUserName);
      intent.putExtra("targetAppKey", mAppKey);
      if (JMessageClient.getSingleConversation(mUserName, mAppKey) == null) {
        Conversation conversation =
            Conversation.createSingleConversation(mUserName, mAppKey);
        EventBus.getDefault().post(
            new Event.Builder().setType(EventType.createConversation)
                .setConversation(conversation)
                .build());
      }
      Intent msgIntent = new Intent();
      msgIntent.setAction(Constants.BROADCAST_TYPE.REFRESH_SESSION);
      sendBroadcast(msgIntent);
      startActivity(intent);
    }
  }

  /**
   * 删除好友后同步处理本地数据
   */
  public void delConvAndReturnMainActivity() {
    //删除好友后,删除聊天会话,并跳转到主界面
    final Conversation conversation = JMessageClient.getSingleConversation(
        info.getUserName(),
        info.getAppKey());
    // The conversation is fetched before it is deleted, so the deleteConversation event still
    // carries it.
    EventBus.getDefault().post(
        new Event.Builder()
            .setType(EventType.deleteConversation)
            .setConversation(conversation)
            .build());
    JMessageClient.deleteSingleConversation(info.getUserName(), info.getAppKey());
    Intent intent = new Intent(mContext, MainActivity.class);
    mContext.startActivity(intent);
  }

  /**
   * Asks for confirmation, then removes the friend on the IM server. Only on success are the local
   * traces cleared and the page left through delConvAndReturnMainActivity; otherwise a failure
   * toast appears.
   */
  private void showDeleteMemberDialog() {
    CommonDialog.Builder builder = new CommonDialog.Builder(this);
    builder.setMessage("确定删除？")
        .setConfirm(getResources().getString(R.string.dialog_conf))
        .setCancel(getResources().getString(R.string.dialog_can))
        .setListener(new CommonDialog.OnListener() {
          @Override
          public void onConfirm(final Dialog confirmDialog) {
            confirmDialog.dismiss();
            dialogShow();
            info.removeFromFriendList(new BasicCallback() {
              @Override
              public void gotResult(int i, String s) {
                dialogDismiss();
                if (i == 0) {
                  // Local cleanup: drop the name from MyApplication.forAddFriend, take the user
                  // off the blacklist, and delete any stored FriendEntry and FriendRecommendEntry
                  // for this user and app key, skipping those that are missing.
                  MyApplication.forAddFriend.remove(info.getUserName());
                  List<String> usernames = new ArrayList<String>();
                  usernames.add(info.getUserName());
                  JMessageClient.delUsersFromBlacklist(usernames, null);
                  FriendEntry entry = FriendEntry.getFriend(
                      MyApplication.getUserEntry(),
                      info.getUserName(),
                      info.getAppKey());
                  if (entry != null) {
                    entry.delete();
                  }
                  FriendRecommendEntry recommendEntry =
                      FriendRecommendEntry.getEntry(
                          MyApplication.getUserEntry(),
                          info.getUserName(),
                          info.getAppKey());
                  if (recommendEntry != null) {
                    recommendEntry.delete();
                  }
                  CommonUtilsKt.showShortToast(mContext,"移除好友");
                  delConvAndReturnMainActivity();
                } else {
                  CommonUtilsKt.showShortToast(mContext,"移除失败");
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
   * Invites the user name held by InfoModel, with an empty reason. The display name falls back to
   * that user name when the nickname is empty, and the caller's own app key stands in as the
   * target's.
   */
  private void sendAddReason() {
    final UserInfo mMyInfo = JMessageClient.getMyInfo();
    final String mTargetAppKey = mMyInfo.getAppKey();
    final String finalTargetAvatar = InfoModel.getInstance().getAvatarPath();
    final Long finalUid = InfoModel.getInstance().getUid();
    String nickName = InfoModel.getInstance().getNickName();
    final String finalDisplayName =
        TextUtils.isEmpty(nickName) ? InfoModel.getInstance()
            .getUserName() :
            nickName;
    final String userName = InfoModel.getInstance().getUserName();
    dialogShow();
    ContactManager.sendInvitationRequest(userName, null, "", new BasicCallback() {
      @Override public void gotResult(int responseCode, String responseMessage) {
        dialogDismiss();
        if (responseCode == 0) {
          // On success the invitation is recorded locally. An existing FriendRecommendEntry is
          // reset to INVITING with an empty reason, otherwise a new one is created in that state.
          // The entry is then saved and the page closes.
          UserEntry me = UserEntry.getUser(mMyInfo.getUserName(), mMyInfo.getAppKey());
          FriendRecommendEntry entry = FriendRecommendEntry.getEntry(me, userName, mTargetAppKey);
          if (entry == null) {
            entry =
                new FriendRecommendEntry(finalUid, userName, "", finalDisplayName, mTargetAppKey,
                    finalTargetAvatar, finalDisplayName, "", FriendInvitation.INVITING.getValue(), me,
                    100);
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

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only resultCode is checked, not requestCode. A value of 1 with data shows the returned note
    // name and broadcasts SWITCH_TITLE carrying it as the title.
    if (resultCode == 1) {
      if (data != null) {
        String updateName = data.getStringExtra("updateName");
        mTvBzm.setText(updateName);
        Intent service = new Intent();
        service.setAction(Constants.BROADCAST_TYPE.SWITCH_TITLE);
        service.putExtra("title", updateName);
        sendBroadcast(service);
      }
    }
  }
}
