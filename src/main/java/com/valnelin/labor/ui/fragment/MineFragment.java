/*
 * Shows the worker's profile page and its navigation entries. After injection, initViewAndData
 * binds the context, registers a receiver for phone-number updates and asks the presenter for
 * worker info. The presenter's reply comes back through httpCallback, which fills the avatar,
 * name, masked phone and, for authenticated workers, the masked ID number. The loginPhone, headImg
 * and name fields keep the latest reply for use by later clicks. Sharing runs only after the
 * storage permissions are confirmed, either at once or in onRequestPermissionsResult.
 */
package com.valnelin.labor.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.response.WorkerInfoResponseInfo;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber.EditMobilePhoneNumberActivity;
import com.valnelin.labor.ui.activity.mineActivity.MineFragmentContract;
import com.valnelin.labor.ui.activity.mineActivity.MineFragmentPresenter;
import com.valnelin.labor.ui.activity.mineActivity.SettingActivity;
import com.valnelin.labor.ui.activity.mineActivity.feedBack.FeedBackActivity;
import com.valnelin.labor.ui.activity.mineActivity.historySheet.HistorySheetActivity;
import com.valnelin.labor.ui.activity.mineActivity.postCollection.PostCollectionActivity;
import com.valnelin.labor.ui.activity.mineActivity.qrCodeCard.QrCodeCardActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.CustomSharePopwindowUitls;
import com.valnelin.labor.utils.RequestPermissonUtils;
import com.valnelin.labor.utils.StringUtils;
import com.jalmenex.common.CommonUtilsKt;

public class MineFragment extends BaseMvpFragment<MineFragmentPresenter> implements MineFragmentContract.View {

    /**
     * Set in initView, before the presenter request is made. The same instance registers the
     * receiver and later unregisters it in onDestroy, so it must not be replaced in between.
     */
    private Context mContext;
    @BindView(R.id.rl_sz)
    RelativeLayout mRlSz;

    @BindView(R.id.tv_wdll)
    TextView mTvWdll;
    @BindView(R.id.tv_gwsc)
    TextView mTvGwsc;
    @BindView(R.id.tv_mp)
    TextView mTvMp;
    @BindView(R.id.lay_record_info)
    LinearLayout mLayRecordInfo;
    @BindView(R.id.tv_sfz)
    TextView mTvSfz;
    @BindView(R.id.rl_tjgy)
    RelativeLayout mRlTjgy;
    @BindView(R.id.rl_yjfk)
    RelativeLayout mRlYjfk;
    @BindView(R.id.fragment_my_order)
    RelativeLayout mMyOrder;

    @BindView(R.id.img_smrz)
    ImageView mImgSmrz;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phon)
    TextView mTvPhon;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    @BindView(R.id.img_arr)
    ImageView img_arr;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    /**
     * Filled by httpCallback or by a PHONE_UPDATE broadcast, whichever came last. It is passed to
     * the phone-editing screen.
     */
    private String loginPhone;
    private RequestPermissonUtils requestPermissonUtils;
    /**
     * Checked and requested together; share needs none of them to be missing.
     */
    String[] PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        initView();
        mPresenter.mineFragment();
    }

    private void initView() {
        mContext = getBindingActivity();
        // The binding activity is cast to BaseActivity, so hosting this fragment in any other
        // activity type throws a ClassCastException here.
        requestPermissonUtils = new RequestPermissonUtils((BaseActivity)mContext);
        registerBoradcastReceiver();
        CommUtils.setImmerseLayout(ll_view,getBindingActivity());
        // Applies the flag held in MainActivity at this moment; a later change reaches this
        // fragment only through setGoneLooking.
        setGoneLooking(MainActivity.GONE_LOOKING_TAG);
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.BROADCAST_TYPE.PHONE_UPDATE);
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Defaults to hiding the record-info block. It is reapplied whenever the fragment becomes
     * visible again.
     */
    private boolean goneLooking = true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only on show, not on hide, so the stored flag is pushed to the view whenever the
        // page returns.
        if (!hidden){
            setGoneLooking(goneLooking);
        }
        super.onHiddenChanged(hidden);
    }



    @Override
    public void onDestroy() {
        // Unregisters from the same context that registerBoradcastReceiver used.
        mContext.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.BROADCAST_TYPE.PHONE_UPDATE.equals(action)) {
                String phone = intent.getStringExtra("phone");
                if (!StringUtils.isEmpty(phone)){
                    loginPhone = phone;
                    // Masks the middle digits, for example 13812345678 becomes 138****5678
                    // (substring(0,3) is 138 and substring(7) is 5678). A phone of fewer than
                    // seven characters makes substring throw.
                    mTvPhon.setText(phone.substring(0,3)+"****"+phone.substring(7));
                }

            }
        }
    };
    /**
     * One handler covers every listed id. rl_bj_phone has no bound field and is listed only for
     * its click.
     */
    @OnClick({R.id.tv_sfz, R.id.tv_wdll, R.id.tv_gwsc, R.id.tv_mp,R.id.rl_tjgy,
            R.id.rl_yjfk, R.id.rl_sz, R.id.fragment_my_order, R.id.rl_bj_phone})
    public void onClick(View view) {
        int id = view.getId();
        // 修改手机号
        if (id == R.id.rl_bj_phone) {
            Intent bj_intent = new Intent(mContext,EditMobilePhoneNumberActivity.class);
            bj_intent.putExtra("loginPhone",loginPhone);
            // Request code 10 marks this launch; the current loginPhone, possibly null before the
            // first reply, is sent as the extra.
            startActivityForResult(bj_intent,10);
        // 历史记录
        } else if (id == R.id.tv_wdll) {
            startActivity(new Intent(mContext, HistorySheetActivity.class));
        // 工位收藏
        } else if (id == R.id.tv_gwsc) {
            startActivity(new Intent(mContext, PostCollectionActivity.class));
        // 我的名片
        } else if (id == R.id.tv_mp) {
            Intent qrCodeIntent = new Intent(mContext, QrCodeCardActivity.class);
            // headImg and name come from the last successful httpCallback and stay null until one
            // arrives.
            qrCodeIntent.putExtra("headImg",headImg);
            qrCodeIntent.putExtra("name",name);
            startActivity(qrCodeIntent);
        } else if (id == R.id.fragment_my_order) {//我的订单
            startActivity(new Intent(mContext, OrderActivity.class));
        } else if (id == R.id.rl_tjgy) {//推荐给朋友
            requestPermisson();
        } else if (id == R.id.rl_yjfk) {//意见反馈
            startActivity(new Intent(mContext, FeedBackActivity.class));
        } else if (id == R.id.tv_sfz) {
            startActivity(new Intent(mContext, ReadTheIdentityActivity.class));
        } else if (id == R.id.rl_sz) {//设置
            startActivity(new Intent(mContext, SettingActivity.class));
        }
    }


    /**
     * When lacksVersion() is false, share runs with no permission check. Otherwise share runs at
     * once only if no permission is missing; if any is missing, it asks for both with request code
     * 200.
     */
    private void requestPermisson() {
        if (RequestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                // share() follows in onRequestPermissionsResult, once both are granted.
                requestPermissions(PERMISSIONS, 200);
            } else {
                share();
            }
        } else {
            share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions themselves rather than grantResults, so share runs only if every
        // permission is now held; a denial leaves the page unchanged.
        if (requestCode == 200 && !requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
            share();
        }
    }

    private void share(){
        // The SDK is initialized on each share, before the share popup is built.
        ShareSDK.initSDK(mContext);
        CustomSharePopwindowUitls popwindowUitls = new CustomSharePopwindowUitls(mContext,getBindingActivity());
        popwindowUitls.customSharePopwindow();
    }
    private String headImg;
    private String name;
    @Override
    public void httpCallback(WorkerInfoResponse requestData) {
        if (requestData != null){
            if (requestData.isSuccess()){
                WorkerInfoResponseInfo data = requestData.getResult();
                if (data != null){
                    headImg = data.getHeadImg();
                    CommUtils.displayBlendImgView(mContext,mImgHead,headImg,R.mipmap.img_user);
                    name = data.getName();
                    mTvName.setText(name);
                    loginPhone = data.getLoginName();
                    //0:男	1:女
                    // 是否实名认证（1已认证）
                    if ("1".equals(data.getIsAuthentication())){
                        mImgSmrz.setImageResource(R.mipmap.mark_ysm);
                        String sex = data.getSex();
                        if ("1".equals(sex)){
                            mImgSex.setImageResource(R.mipmap.icon_nv_gray);
                        }else if ("0".equals(sex)){
                            mImgSex.setImageResource(R.mipmap.icon_nan_gray);
                        }
                        String idCardNo = data.getIdCardNo();
                        if (!StringUtils.isEmpty(idCardNo)){
                            // Keeps the first six and the last characters from index 12 on, for
                            // example ABCDEFGHIJKLMNOPQR becomes ABCDEF******MNOPQR. A value
                            // shorter than twelve characters makes substring throw.
                            mTvSfz.setText(idCardNo.substring(0,6)+"******"+idCardNo.substring(12));
                        }
                        mTvSfz.setEnabled(false);
                        ll_bg.setBackground(getResources().getDrawable(R.mipmap.bg_dh));
                        img_arr.setVisibility(View.GONE);
                    }else {
                        //未认证
                        mImgSex.setImageResource(R.mipmap.icon_nv_gray);
                        ll_bg.setBackground(getResources().getDrawable(R.mipmap.worker_btn_px));
                    }
                    if (!StringUtils.isEmpty(loginPhone)){
                        // Same masking as in the broadcast receiver. It applies loginPhone from
                        // this reply, or the previous value if the reply's login name is empty.
                        mTvPhon.setText(loginPhone.substring(0,3)+"****"+loginPhone.substring(7));
                    }
                }
            }else {
                CommonUtilsKt.showShortToast(mContext,requestData.getMessage());
            }
        }
    }


    @Override
    public void httpError(String error) {

    }
    /**
     * The flag is stored even when mLayRecordInfo is not yet bound, so onHiddenChanged can apply
     * it later.
     */
    public void setGoneLooking(boolean flag){
        goneLooking = flag;

        if (mLayRecordInfo != null){
            if (goneLooking){
                mLayRecordInfo.setVisibility(View.GONE);
            }else {
                mLayRecordInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
