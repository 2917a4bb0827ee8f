/*
 * Shows one job's details, loaded by the jobId from the launching intent, and lets the user
 * collect or uncollect it, share it, or dial its contact. initViewAndData asks the presenter for
 * the details. httpCallback(FindingDetailsResponse) then fills the views and builds the share
 * text. The collect button goes through the presenter, and httpCallback(BaseResponse) flips isSc.
 * Sharing passes through FindingDetailsActivityPermissionsDispatcher so that share runs only with
 * storage permissions. SharePreferenceManager.getIsAutonym decides whether the full number is
 * shown and dialed.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.dialog.MessageDialog;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.response.FindingDetailsResponse;
import com.valnelin.labor.response.FindingDetailsResponseInfo;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.CustomSharePopwindowUitls;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Lets PermissionsDispatcher drive initPermisson and onPermissionDenied through
 * FindingDetailsActivityPermissionsDispatcher.
 */
@RuntimePermissions
public class FindingDetailsActivity extends BaseMvpActivity<FindingDetailsPresenter>
        implements FindingDetailsContract.View {

    @BindView(R.id.tv_gzlx)
    TextView mTvGzlx;//工作类型
    @BindView(R.id.img_fxgy)
    ImageView mImgFxgy;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_zgrs)
    TextView mTvZgrs;
    @BindView(R.id.tv_yglx)
    TextView mTvYglx;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_xmms)
    TextView mTvXmms;
    @BindView(R.id.tv_xmmc)
    TextView mTvXmmc;
    @BindView(R.id.tv_sgdw)
    TextView mTvSgdw;
    @BindView(R.id.tv_xxdz)
    TextView mTvXxdz;
    @BindView(R.id.tv_lxr)
    TextView mTvLxr;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    @BindView(R.id.img_rz)
    ImageView mImgRz;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_fbzggs)
    TextView mTvFbzggs;
    @BindView(R.id.tv_ljsc)
    TextView mTvLjsc;
    @BindView(R.id.tv_ljlx)
    TextView mTvLjlx;
    /**
     * Whether the job is collected now. It starts false and is set true when the details report a
     * collect. It flips after each successful collect or uncollect and picks which presenter call
     * the button makes.
     */
    private boolean isSc = false;

    @Override
    protected int getLayout() {
        return R.layout.finding_details_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @BindView(R.id.tv_gwgz)
    TextView mTvGwgz;
    @BindView(R.id.gr_zwld)
    MyGridView mGrZwld;

    /**
     * Highlight strings behind MyAdapter, filled from the comma-separated highlights of the loaded
     * details.
     */
    private List<String> list = new ArrayList<>();
    private String jobId, title;//岗位ID
    /**
     * Share text built in the detail callback from address, worker count, employment label and
     * price; it stays empty until the details load.
     */
    private String shareContent = "";
    /**
     * Unmasked contact number kept for dialing, even while the shown number is masked.
     */
    private String contactMobile;
    /**
     * Intent flag; when true, each successful collect change sends the REFRESH_GWSC broadcast.
     */
    private boolean isGwsc;

    @Override
    protected void initViewAndData() {
        // mContext must be set here, before any callback, because the toasts, image loading and
        // MyAdapter all use it.
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("找活详情");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 40 is returned from both the title-bar back and the system back, so
                // the caller sees the same code either way.
                setResult(40);
                finish();
            }
        });
        // jobId keys the detail request and both collect calls; a missing extra leaves it null.
        jobId = getIntent().getStringExtra("jobId");
        isGwsc = getIntent().getBooleanExtra("isGwsc", false);
        mPresenter.findingDetails(jobId);
    }


    private Context mContext;

    @Override
    public void httpCallback(FindingDetailsResponse response) {
        // A null response is ignored. An unsuccessful one only shows a toast with its message, and
        // a null result leaves the views untouched.
        if (response != null) {
            if (response.isSuccess()) {
                FindingDetailsResponseInfo info = response.getResult();
                if (info != null) {
                    title = info.getTitle();
                    mTvGzlx.setText(title);
                    mTvCity.setText(info.getAddress() + " | " + "招");//城市
                    mTvZgrs.setText(info.getWorkerNum() + "");//招工人数
                    mTvGwgz.setText(info.getJob());

                    String workProperty = info.getType();
                    // Type "1" and "2" choose the two labelled suffixes, and any other value shows
                    // only "人"; this label follows the worker count on screen and in the share
                    // text.
                    if ("1".equals(workProperty)) {//雇佣类型
                        mTvYglx.setText("人 | 包工");
                    } else if ("2".equals(workProperty)) {
                        mTvYglx.setText("人 | 点工");
                    } else {
                        mTvYglx.setText("人");
                    }

                    String publishDate = info.getPublishDate();
                    if (!StringUtils.isEmpty(publishDate)) {
                        mTvTime.setText(publishDate);//发布时间
                    }

                    // The price drops any fractional part: 350.5 becomes "350.5", is split on an
                    // escaped dot (split takes a regex) into "350" and is shown as "350元/天". A
                    // value without a dot is shown whole.
                    String salary = info.getSalary() + "";
                    if (StringUtils.isEmpty(salary)) {
                        mTvPrice.setText("0元/天");
                    } else {
                        if (salary.contains(".")) {
                            String[] split = salary.split("\\.");
                            mTvPrice.setText(split[0] + "元/天");
                        } else {
                            mTvPrice.setText(salary + "元/天");
                        }
                    }

                    // The share text reads both labels back, so it must come after they are set.
                    // Address "A", 5 workers, type "2" and salary 200 give "A | 招5人 | 点工", a blank
                    // line, then "200元/天".
                    String type = mTvYglx.getText().toString();
                    String money = mTvPrice.getText().toString();
                    shareContent = info.getAddress() + " | " + "招" + info.getWorkerNum() + type +
                            "\n\n" + money;

                    mTvXmms.setText(info.getDescription());//项目描述
                    mTvXmmc.setText(info.getProjName());//项目名称
                    mTvSgdw.setText(info.getProjCompanyName());//施工单位
                    mTvXxdz.setText(info.getProjAddress());//详细地址
                    mTvLxr.setText(info.getProjContactName());//联系人
                    String projContactMobile = info.getProjContactMobile();
                    contactMobile = projContactMobile;
                    if (StringUtils.isEmpty(projContactMobile)) {
                        mTvPhone.setText(projContactMobile);
                    } else {
                        // Verified users see the full number. Others see characters 0 to 2, four
                        // asterisks, then everything from index 7, so "12345678901" shows as
                        // "123****8901".
                        boolean isAutonym = SharePreferenceManager.getIsAutonym();
                        if (isAutonym) {
                            mTvPhone.setText(projContactMobile);
                        } else {
                            String phone = projContactMobile.substring(0, 3) + "****" + projContactMobile.substring(7);
                            mTvPhone.setText(phone);//联系电话
                        }
                    }

                    boolean collect = info.isCollect();
                    // Only a collected state changes the button label; otherwise the layout's own
                    // text stays.
                    if (collect) {
                        isSc = true;
                        mTvLjsc.setText("取消收藏");
                    }

                    mTvName.setText(info.getReleaseName());//名称
                    CommUtils.displayBlendImgView(mContext, mImgHead, info.getReleasePhoto(), R.mipmap.icon_worker_60);

                    mTvFbzggs.setText(info.getJobCount() + "");

                    String attestation = info.getAttestation();
                    // Attestation "2" swaps in the verified mark; any other value keeps the
                    // layout's image.
                    if ("2".equals(attestation)) {//认证标识
                        mImgRz.setImageResource(R.mipmap.mark_yrz);//已认证
                    }

                    String highlights = info.getHighlights();//岗位的高光
                    if (!StringUtils.isEmpty(highlights)) {
                        // Each comma-separated part becomes one grid cell, and the adapter is
                        // attached only when highlights exist.
                        String[] split = highlights.split(",");
                        for (int j = 0; j < split.length; j++) {
                            list.add(split[j]);
                        }
                        mGrZwld.setAdapter(new MyAdapter());
                    }

                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(40);
        super.onBackPressed();
    }

    @Override
    public void httpCallback(BaseResponse response) {
        // The button is re-enabled first, whatever the outcome, because onClick disabled it to
        // block a second request while this one ran.
        mTvLjsc.setEnabled(true);
        if (response != null) {
            if (response.isSuccess()) {
                // isSc still holds the state from before the request, so true here means an
                // uncollect has just succeeded.
                if (isSc) {//取消收藏
                    isSc = false;
                    mTvLjsc.setText("收藏岗位");
                    CommonUtilsKt.showShortToast(mContext, "取消收藏成功");
                    // The refresh broadcast goes out only when the activity was opened with
                    // isGwsc, and this holds in both branches.
                    if (isGwsc) {
                        Intent intent = new Intent();
                        intent.setAction(Constants.BROADCAST_TYPE.REFRESH_GWSC);
                        sendBroadcast(intent);
                    }

                } else {
                    isSc = true;
                    mTvLjsc.setText("取消收藏");
                    CommonUtilsKt.showShortToast(mContext, "岗位收藏成功");
                    if (isGwsc) {
                        Intent intent = new Intent();
                        intent.setAction(Constants.BROADCAST_TYPE.REFRESH_GWSC);
                        sendBroadcast(intent);
                    }
                }

            } else {
                // On failure isSc and the label stay as they were.
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * Adapter for the highlights grid over list. It reads list at call time, so it sees every item
     * added before it was attached.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.finding_details_item, null);
                holder.tv_name = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_name.setText(list.get(i));
            return view;
        }


    }

    class ViewHolder {
        TextView tv_name;
    }

    @OnClick({R.id.img_fxgy, R.id.tv_ljsc, R.id.tv_ljlx})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_fxgy) {
            //分享前先判断权限
            FindingDetailsActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
        } else if (id == R.id.tv_ljsc) {
            // The button stays disabled until one of the callbacks re-enables it, so a repeated
            // tap cannot send a second request; isSc chooses uncollect or collect.
            mTvLjsc.setEnabled(false);
            if (isSc) {
                mPresenter.deleteCollectionJobs(jobId);
            } else {
                mPresenter.collectionJobs(jobId);
            }
        } else if (id == R.id.tv_ljlx) {
            // Dialing uses the loaded contact number. Users not verified now get the
            // verification dialog instead.
            boolean isAutonym = SharePreferenceManager.getIsAutonym();
            if (isAutonym) {
                String charSequence = contactMobile;
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + charSequence));
                startActivity(intent);
            } else {
                initAuthenticationDialog();
            }
        }
    }

    /**
     * Confirm closes the dialog and opens ReadTheIdentityActivity; cancel only closes it.
     */
    @SuppressLint("RestrictedApi")

    private void initAuthenticationDialog() {
        /**
         * 弹出认证对话框
         */
        new MessageDialog.Builder(this)
                .setMessage(getResources().getString(R.string.dialog_context))//内容提示
                .setConfirm(getResources().getString(R.string.dialog_confirm))//确认按钮
                .setCancel(getResources().getString(R.string.dialog_cancel))//取消按钮
                .setImgBitmap(R.mipmap.img_sm)
                .setListener(new MessageDialog.OnListener() {//对话框监听
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        //去认证界面
                        Intent intent = new Intent(mContext, ReadTheIdentityActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Called only by the dispatcher, once both storage permissions are held, and runs the share.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initPermisson() {
        share();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets the dispatcher run initPermisson or onPermissionDenied for
        // its request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FindingDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void share() {
        // ShareSDK is initialized before the popup is built. The popup receives the jobId, title
        // and shareContent that the detail callback filled.
        ShareSDK.initSDK(mContext);
        CustomSharePopwindowUitls util = new CustomSharePopwindowUitls(mContext, jobId, title,
                shareContent, this);
        util.customSharePopwindow();
    }

    @Override
    public void httpError(String message) {
        // After a failed request only the collect button is re-enabled; no message is shown and
        // isSc does not change.
        mTvLjsc.setEnabled(true);

    }


}
