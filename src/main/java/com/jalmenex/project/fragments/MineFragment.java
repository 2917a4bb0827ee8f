package com.jalmenex.project.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.user.FeedBackActivity;
import com.jalmenex.project.activities.user.SystemSettingActivity;
import com.jalmenex.project.activities.user.UserInfoActivity;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.activities.workplatform.notice.NewsActivity;
import com.jalmenex.project.activities.workplatform.web.HelpH5Activity;
import com.jalmenex.project.activities.workplatform.web.WebCalenderUrlActivity;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.MessageCountBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Share;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 项目端 我的fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private int msgNum;
    private Activity mActivity;
    private TextView mesg_num;
    private XRoundAngleImageView head;
    private DialogProgress progress;
    private OrganDao organDao;
    private Share share;

    private TextView userName;
    private TextView userPhone;
    private List<String> allVisibleTable;
    private List<String> workPlatformSettingVisible;
    private List<String> applicationSettingVisible;
    private List<String> settingVisible;
    private int widthPixels;//屏幕宽度

    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    PlatformActionListener callback = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            CommonUtilsKt.showShortToast(mActivity, "分享失败");
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            CommonUtilsKt.showShortToast(mActivity, "分享成功");
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        organDao = OrganDao.getInstance();
        // mActivity is already set here because onAttach runs before onCreate.
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View conentView = inflater.inflate(R.layout.fragment_mine_project, container, false);
        initView(conentView);
        // widthPixels must be known before sxMessage places the badge.
        getSccreenWidth();
        return conentView;
    }

    // 申请权限
    private void requestPermisson() {
        // When lacksVersion() is false, sharing starts without any storage permission check.
        if (!requestPermissonUtils.lacksVersion()) {
            share();
        } else {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {//字符串数组，逐一对比常量数组（参考上面声明）中的常量可知调用的是那个权限
                // Request code 200 must match the check in onRequestPermissionsResult; sharing
                // resumes there only if every permission is granted.
                requestPermissions(PERMISSIONS, 200); // 申请权限
            } else {
                share();
            }
        }
    }

    // 初始化控件
    private void initView(View view) {

        requestPermissonUtils = new RequestPermissonUtils(mActivity);
        share = new Share(mActivity);

        RelativeLayout layoutHead = (RelativeLayout) view.findViewById(R.id.layout_head);
        RelativeLayout layoutNotice = (RelativeLayout) view.findViewById(R.id.layout_notice);
        RelativeLayout layoutProject = (RelativeLayout)view.findViewById(R.id.layout_project);
        RelativeLayout layoutHelp = (RelativeLayout) view.findViewById(R.id.layout_help);
        RelativeLayout layoutAdvice = (RelativeLayout) view.findViewById(R.id.layout_advice);
        RelativeLayout layoutSystemSet = (RelativeLayout) view.findViewById(R.id.layout_system_set);
        RelativeLayout layoutChooseDate = (RelativeLayout) view.findViewById(R.id.layout_choose_date);
        RelativeLayout layoutShareFriend = (RelativeLayout) view.findViewById(R.id.layout_share_friend);
        mesg_num = (TextView) view.findViewById(R.id.proj_new_number);

        layoutHead.setOnClickListener(this);
        layoutNotice.setOnClickListener(this);
        layoutProject.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
        layoutAdvice.setOnClickListener(this);
        layoutSystemSet.setOnClickListener(this);
        layoutChooseDate.setOnClickListener(this);
        layoutShareFriend.setOnClickListener(this);


        head = (XRoundAngleImageView) view.findViewById(R.id.img_head);
        userName = (TextView)view.findViewById(R.id.user_name);
        userPhone = (TextView)view.findViewById(R.id.user_link);
        //若是运营管理登陆 不显示多项目
        if ("0".equals(SesSharedReferences.getUserType(mActivity))) {
            layoutProject.setVisibility(View.GONE);
        }
        setImagHead();

    }

    private void setImagHead() {
        userName.setText(SesSharedReferences.getUserName(mActivity));
        userPhone.setText(SesSharedReferences.getUserPhone(mActivity));
        // With no logo stored, a placeholder is chosen by user type; type "0" gets its own image.
        if (TextUtils.isEmpty(SesSharedReferences.getLogo(mActivity))) {
            if("0".equals(SesSharedReferences.getUserType(mActivity))){
                head.setBackgroundResource(R.mipmap.img_yygl);
            }else {
                head.setBackgroundResource(R.mipmap.img_worker);
            }
        } else {
            DisPlayImgHelper.displayBlendImg(mActivity, head, SesSharedReferences.getLogo(mActivity));
        }
    }

    //获取屏幕的宽度
    private void getSccreenWidth() {
        WindowManager wm = mActivity.getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        widthPixels = metrics.widthPixels;
    }

    //消息数量
    private void initData() {
        // Offline, the method returns before the request, so both badges keep their previous
        // values.
        if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
            CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
            return;
        }

        // Only user type "2" loads the visibility lists; the handler reads them only for that
        // type.
        if("2".equals(SesSharedReferences.getUserType(mActivity))){
            allVisibleTable = Utils.gztTable(mActivity);//工作台 根据项目角色 可见profile
            workPlatformSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.work_platform), "1");
            applicationSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), "1");
            settingVisible = Utils.isSettingVisible(mActivity, mActivity.getString(R.string.dataReport), "");
        }

        // The result comes back through handler as message 200.
        organDao.getMessageCount(mActivity, handler, progress);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is cleared in onDetach, so code running after detach sees null.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Switching fragments with show/hide does not call onResume, so counts are refreshed here when
     * the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so counts, name, phone and avatar reflect changes made in other
        // screens.
        initData();
        setImagHead();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_head) {
            gotoUserInfoActivity(UserInfoActivity.class);
        } else if (id == R.id.layout_notice) {
            gotoActivity(NewsActivity.class, true);
        } else if (id == R.id.layout_project) {
            startActivity(new Intent(mActivity, ChangeProProjectActivity.class));
        } else if (id == R.id.layout_help) {
            gotoWebActivity();
        } else if (id == R.id.layout_advice) {
            gotoActivity(FeedBackActivity.class, false);
        } else if (id == R.id.layout_system_set) {
            Intent intent2 = new Intent(mActivity, SystemSettingActivity.class);
            // Request code 10001 is matched in onActivityResult. RESULT_OK there makes
            // HomeActivity finish, which assumes the host is a HomeActivity.
            startActivityForResult(intent2, 10001);
        } else if (id == R.id.layout_choose_date) {
            Intent intent = new Intent(mActivity, WebCalenderUrlActivity.class);
            intent.putExtra("url", Urls.HL);
            intent.putExtra("title", "黄历");
            startActivity(intent);
        } else if (id == R.id.layout_share_friend) {
            requestPermisson();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            Utils.finishActivity((HomeActivity) mActivity, progress);
        }
    }

    //跳转用户信息界面
    private void gotoUserInfoActivity(Class<?> cls) {
        Intent it = new Intent(mActivity, cls);
        startActivityForResult(it, 100);
    }

    //跳转消息中心
    private void gotoActivity(Class<?> cls, boolean isNews) {
        Intent it = new Intent(mActivity, cls);
        if (isNews) {
            // Passes only the plain message count, not the warning and other category counts added
            // to the bottom badge.
            it.putExtra("mesgNumb", msgNum);
        }
        startActivity(it);
    }

    //跳转到网页
    private void gotoWebActivity() {
        Intent it = new Intent(mActivity, HelpH5Activity.class);
        it.putExtra("url", Urls.HELP);
        startActivity(it);
    }

    //分享
    private void share() {
        // Only API 26 exactly uses the custom popup with an explicit SDK init; every other version
        // uses Share.showShare.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//8系统
            ShareSDK.initSDK(getContext());
            customSharePopwindow();
        } else {
            String path = UIUtils.getAssetsResource(mActivity, "share_icon.png", R.raw.share_icon);
            share.showShare(mActivity, getString(R.string.app_name), "泥蜂——工程管理专家！",
                    "“高效管理施工现场的工程管理APP，为您全面降低成本、提高效益。"
                    , path, callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 200) {
            // An empty result (for example an interrupted request) does nothing, not even a toast.
            if (grantResults.length > 0) {
                boolean allGranted = true;
                // A single denied permission blocks sharing.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    share();// 调用分享
                } else {
                    CommonUtilsKt.showShortToast(mActivity, "Some Permission is Denied");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending count results so handleMessage does not update views after they are
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 自定义 8.0版本的系统分享
     */
    private void customSharePopwindow() {
        //加载布局
        View popwindow = LayoutInflater.from(mActivity).inflate(R.layout.share_pop_project, null);
        //弹框
        final PopupWindow popupWindow = new PopupWindow(popwindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //获取焦点
        popupWindow.setFocusable(true);
        //设置点击背景消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set above lets outside touches dismiss the popup on older
        // Android versions.
        popupWindow.setOutsideTouchable(true);//点击弹窗外部可消失
        popupWindow.setTouchable(true);//windows是否触摸
        // Dims the host window to 0.2 alpha; poponDismissListener restores 1.0. Without that
        // listener the screen would stay dimmed after the popup closes.
        backgroundAlpha((float) 0.2);
        popupWindow.setOnDismissListener(new poponDismissListener());
        //添加动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(popwindow, Gravity.BOTTOM, 0, 0);

        LinearLayout wechat = (LinearLayout) popwindow.findViewById(R.id.wechat);
        LinearLayout wechatmoments = (LinearLayout) popwindow.findViewById(R.id.wechatmoments);
        // Resolved once and shared by both buttons.
        final String path = UIUtils.getAssetsResource(mActivity, "share_icon.png", R.raw.share_icon);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_WxFriend("泥蜂——工程管理专家！", "高效管理施工现场的工程管理APP，为您全面降低成本、提高效益。", path, Urls.SHARE_URL);
                // Dismissing the popup also restores the window alpha through the dismiss
                // listener.
                popupWindow.dismiss();
            }
        });

        wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_CircleFriend("泥蜂——工程管理专家！", "高效管理施工现场的工程管理APP，为您全面降低成本、提高效益。", path, Urls.SHARE_URL);
                popupWindow.dismiss();
            }
        });

    }

    private void share_CircleFriend(String title, String text, String imgurl, String shareUrl) {
        // Stops with a toast when WeChat is missing or too old, before any platform object is
        // created.
        boolean isweixin = Utils.isWeixinAvilible(mActivity);
        if (!isweixin) {
            CommonUtilsKt.showShortToast(mActivity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            return;
        }
        Platform plat = ShareSDK.getPlatform(mActivity, WechatMoments.NAME);
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();

        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);              //修改标题
        shareParams.setText(text);
        shareParams.setImagePath(imgurl);
        shareParams.setUrl(shareUrl);

        // Success and failure show a toast; cancel is silent.
        plat.setPlatformActionListener(callback);
        plat.share(shareParams);
    }

    private void share_WxFriend(String title, String text, String imgurl, String shareUrl) {

        boolean isweixin = Utils.isWeixinAvilible(mActivity);
        if (!isweixin) {
            CommonUtilsKt.showShortToast(mActivity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            return;
        }
        Platform plat = ShareSDK.getPlatform(mActivity, Wechat.NAME);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);                       //修改标题
        shareParams.setText(text);
        shareParams.setUrl(shareUrl);
        shareParams.setImagePath(imgurl);

        plat.setPlatformActionListener(callback);
        plat.share(shareParams);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private void sxMessage(int msees) {
        // The badge lives in the activity's layout, not this fragment's view, so mActivity must be
        // non-null here.
        final TextView messageSize = (TextView) mActivity.findViewById(R.id.proj_mesage_number);
        if (msees > 0) {
            messageSize.setVisibility(View.VISIBLE);
            // A badge showing "99+" is 25dp wide, otherwise 18dp. dpValue must be set before
            // setMessageParams reads it.
            if (msees > 99) {
                dpValue = 25;
                messageSize.setText(String.format("%s", "99+"));
            } else {
                dpValue = 18;
                messageSize.setText(String.valueOf(msees));
            }
            if ("2".equals(SesSharedReferences.getUserType(mActivity))) {
                int width_x = 0;//x偏移量
                if (allVisibleTable != null) {

                    //按可见菜单数计算提示的偏移
                    if (allVisibleTable.contains(getString(R.string.work_platform))) {
                        // Later checks override earlier ones, so the offset belongs to the widest
                        // tab set present. It is half a tab width for 3, 4 or 5 bottom tabs. For
                        // widthPixels 1080: 180, 135, 108.
                        width_x = widthPixels / 3 / 2;//x偏移量
                    }

                    if (allVisibleTable.contains(getString(R.string.application))) {
                        width_x = widthPixels / 4 / 2;//x偏移量

                    }

                    if (allVisibleTable.contains(getString(R.string.smart_site))) {//智慧工地
                        width_x = widthPixels / 5 / 2;//x偏移量

                    }

                    setMessageParams(messageSize, width_x);

                    // When none of the three entries is visible, no tab position is known and the
                    // badge is hidden.
                    if (width_x == 0) {
                        messageSize.setVisibility(View.GONE);
                    }
                } else {
                    messageSize.setVisibility(View.GONE);
                }
            } else {

                // Other user types assume 3 tabs: 1080 / 3 / 2 = 180, and the margin becomes 190.
                setMessageParams(messageSize, widthPixels / 3 / 2);
            }

        } else {
            messageSize.setVisibility(View.GONE);
        }
    }

    private int dpValue = 25;

    private void setMessageParams(TextView messageSize, int width_x) {

        // requireNonNull throws if the fragment is no longer attached. The height is always 18dp.
        int demension = Utils.dip2px(Objects.requireNonNull(getContext()), dpValue);
        int height = Utils.dip2px(getContext(), 18.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(demension, height);
        // Shifts the badge 10 px further right. For example, 108 becomes a left margin of 118.
        width_x = width_x + 10;
        layoutParams.setMargins(width_x, 0, 0, 0);

        messageSize.setLayoutParams(layoutParams);
    }

    /**
     * The handler is bound to the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200://消息条数
                    // The progress dialog is closed before parsing, so it closes even when the
                    // response is rejected.
                    progress.dismiss();
                    // Gson returns null for an empty body, and the next check covers that.
                    MessageCountBean messageCountBean = new Gson().fromJson((String) msg.obj, MessageCountBean.class);
                    if (messageCountBean != null && messageCountBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        MessageCountInfo messageCountInfo = messageCountBean.getResult();
                        if (messageCountInfo != null) {
                            // msgNum feeds only the in-page badge and NewsActivity. counts starts
                            // from it and adds category totals for the bottom-tab badge.
                            msgNum = messageCountInfo.getMessageCount();
                            int counts = msgNum;

                            int warnCount = messageCountInfo.getWarnCount();

                            int temperatureCount = messageCountInfo.getTemperatureCount();//体温
                            int inspectionMessageCount = messageCountInfo.getInspectionMessageCount();//安全巡检
                            int zjjMessageCount = messageCountInfo.getZjjMessageCount();

                            if(msgNum > 0){
                                mesg_num.setVisibility(View.VISIBLE);
                                if(msgNum > 99){
                                    mesg_num.setText("99+");
                                }else {
                                    mesg_num.setText(String.valueOf(msgNum));
                                }
                            }else {
                                mesg_num.setVisibility(View.GONE);
                            }
                            // Checked after updating the fragment's own badge and before any
                            // activity lookups.
                            if (mActivity == null) return false;

                            if ("2".equals(SesSharedReferences.getUserType(mActivity))) {
                                if (allVisibleTable != null) {

                                    if (allVisibleTable.contains(mActivity.getString(R.string.smart_site))) {//智慧工地
                                        // Example: 3 messages and 5 warnings with the smart site
                                        // entry visible give 8.
                                        counts += warnCount;
                                    }
                                    if (workPlatformSettingVisible.contains(mActivity.getString(R.string.temperature_check))) {
                                        counts += temperatureCount;
                                    }
                                    // The inspection count is added only when the application tab
                                    // is visible and safety polling is enabled in its settings.
                                    if (allVisibleTable.contains(mActivity.getString(R.string.application))) {//应用
                                        if (applicationSettingVisible != null) {
                                            if (applicationSettingVisible.contains(mActivity.getString(R.string.safety_polling))) {
                                                counts += inspectionMessageCount;
                                            }
                                        }
                                    }
                                    if (settingVisible.contains(mActivity.getString(R.string.realNameReport))) {
                                        counts += zjjMessageCount;
                                    }

                                }
                            }
                            sxMessage(counts);


                        }
                    }

                    break;
            }
            return false;
        }
    });
}
