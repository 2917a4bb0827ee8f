/*
 * Shows a screen where the user picks one of four prepaid check-in packages and one of two payment
 * rows (wx and zfb), then confirms. Every tap goes through onClick. It repaints the four package
 * cards so the tapped one is red and the rest gray, and it toggles the payment rows through isWx,
 * isZfb and flag. Confirming reads flag to choose which installed-app check to run. On creation
 * the activity also fills the project name and header image from stored preferences. On newer
 * Android versions it asks for phone-state and storage permissions, and shows a Snackbar linking
 * to settings when any is denied.
 */
package com.jalmenex.project.activities.clock.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.view.XCRoundImageView;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * @Description: 预定打卡套餐页面
 */
public class PlanToBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points to this activity and is set in onCreate before initView runs, because initView passes
     * it to the preference and image helpers.
     */
    private Context mContext;
    private LinearLayout mBack;//返回
    private TextView mTvGmjl;//购买记录
    private FrameLayout mFl;
    private ImageView mImgDk;//打卡开关
    private TextView mTvUpPrice1, mTvBelowPrice1;//套餐1
    private FrameLayout mFl1;
    private TextView mTvUpPrice2, mTvBelowPrice2;//套餐2
    private FrameLayout mFl2;
    private TextView mTvUpPrice3, mTvBelowPrice3;//套餐3
    private FrameLayout mFl3;
    private TextView mTvUpPrice4, mTvBelowPrice4;//套餐4
    private FrameLayout mFl4;
    private ImageView mImgWx, mImgWxCheck;//微信
    private ImageView mImgZfb, mImgZfbCheck;//支付宝
    private TextView mTvZj, mTvPrice;//套餐价格
    private TextView mTvTs, mTvQrzf;//套餐选择提示，确认支付
    private LinearLayout mLlTc1, mLlTc2, mLlTc3, mLlTc4;//套餐1，2，3，4
    private RelativeLayout mRlWx, mRlZfb;//微信布局，支付宝布局

    /**
     * -1 means no payment row is selected, 0 means the wx row and 1 means the zfb row; the tv_qrzf
     * branch of onClick chooses its path from this value.
     */
    private int flag = -1;//支付方式
    /**
     * Flipped by each tap on img_dk: true pairs with the btn_yddk_check image and false with
     * btn_yddk_check_on.
     */
    private boolean isAllow = true;
    /**
     * True means that row is currently unselected, so the next tap selects it. Selecting one row
     * resets the other row's flag to true, so at most one row is selected at a time.
     */
    private boolean isWx = true, isZfb = true;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so results from
     * other requests are ignored.
     */
    private final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Kept as a field so that a later denial can reuse the bar while it is still on screen instead
     * of building a new one.
     */
    private Snackbar mSnackbar;
    private XCRoundImageView mImgHead;
    private TextView mTvProjName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_buy_activity);
        // Must be assigned before initView, which reads preferences and loads the header image
        // through this context.
        mContext = PlanToBuyActivity.this;
        initView();
        // The runtime request runs only when SDK_INT is strictly greater than M (API 23), so API
        // 23 and lower never call requestPermission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            requestPermission();
        }
    }

    /**
     * Binds every view by id and routes the ten tappable views to onClick. It then fills the
     * header from preferences, so it must run after setContentView.
     */
    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mTvGmjl = (TextView) findViewById(R.id.tv_gmjl);
        mFl = (FrameLayout) findViewById(R.id.fl);
        mImgDk = (ImageView) findViewById(R.id.img_dk);
        mTvUpPrice1 = (TextView) findViewById(R.id.tv_up_price1);
        mTvBelowPrice1 = (TextView) findViewById(R.id.tv_below_price1);
        mFl1 = (FrameLayout) findViewById(R.id.fl1);
        mTvUpPrice2 = (TextView) findViewById(R.id.tv_up_price2);
        mTvBelowPrice2 = (TextView) findViewById(R.id.tv_below_price2);
        mFl2 = (FrameLayout) findViewById(R.id.fl2);
        mTvUpPrice3 = (TextView) findViewById(R.id.tv_up_price3);
        mTvBelowPrice3 = (TextView) findViewById(R.id.tv_below_price3);
        mFl3 = (FrameLayout) findViewById(R.id.fl3);
        mTvUpPrice4 = (TextView) findViewById(R.id.tv_up_price4);
        mTvBelowPrice4 = (TextView) findViewById(R.id.tv_below_price4);
        mFl4 = (FrameLayout) findViewById(R.id.fl4);
        mImgWx = (ImageView) findViewById(R.id.img_wx);
        mImgWxCheck = (ImageView) findViewById(R.id.img_wx_check);
        mImgZfb = (ImageView) findViewById(R.id.img_zfb);
        mImgZfbCheck = (ImageView) findViewById(R.id.img_zfb_check);
        mTvZj = (TextView) findViewById(R.id.tv_zj);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvTs = (TextView) findViewById(R.id.tv_ts);
        mTvQrzf = (TextView) findViewById(R.id.tv_qrzf);
        mLlTc1 = (LinearLayout) findViewById(R.id.ll_tc1);
        mLlTc2 = (LinearLayout) findViewById(R.id.ll_tc2);
        mLlTc3 = (LinearLayout) findViewById(R.id.ll_tc3);
        mLlTc4 = (LinearLayout) findViewById(R.id.ll_tc4);
        mRlWx = (RelativeLayout) findViewById(R.id.rl_wx);
        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);

        // All ten listeners point to this activity, so one onClick handles every tap and tells the
        // views apart by id.
        mLlTc1.setOnClickListener(this);
        mLlTc2.setOnClickListener(this);
        mLlTc3.setOnClickListener(this);
        mLlTc4.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTvGmjl.setOnClickListener(this);
        mImgDk.setOnClickListener(this);
        mRlWx.setOnClickListener(this);
        mRlZfb.setOnClickListener(this);
        mTvQrzf.setOnClickListener(this);

        mImgHead = (XCRoundImageView) findViewById(R.id.img_head);
        mTvProjName = (TextView) findViewById(R.id.tv_proj_name);
        mTvProjName.setText(SesSharedReferences.getprojName(mContext));
        // The image is loaded only when a non-empty header URL is stored; otherwise the image the
        // layout declares stays in place.
        if (!StringUtils.isEmpty(SesSharedReferences.getHeadImg(mContext))) {
            DisPlayImgHelper.displayBlendImg(mContext, mImgHead, SesSharedReferences.getHeadImg(mContext));
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here fall through the switch without any effect.
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_gmjl://购买记录
                Intent intent = new Intent(mContext, HistorySetMealActivity.class);
                startActivity(intent);
                break;
            case R.id.img_dk://打卡开关
                // Each tap inverts isAllow and swaps the icon to match: starting from true, the
                // first tap sets false and shows btn_yddk_check_on.
                if (isAllow) {
                    isAllow = false;
                    mImgDk.setImageResource(R.mipmap.btn_yddk_check_on);
                } else {
                    isAllow = true;
                    mImgDk.setImageResource(R.mipmap.btn_yddk_check);
                }
                break;
            // Each package case repaints all four cards rather than only the old and new ones. The
            // chosen card gets red shapes, Color.RED text and icon_tc_on, and the other three get
            // gray shapes, color_6 text and icon_tc. The choice is not stored in any field; only
            // mTvPrice and mTvTs show it.
            case R.id.ll_tc1://套餐1
                mTvUpPrice1.setBackgroundResource(R.drawable.yddktc_up_red_bg_shape);
                mFl1.setBackgroundResource(R.drawable.yddktc_below_red_bg_shape);
                mTvBelowPrice1.setTextColor(Color.RED);
                mTvBelowPrice1.setBackgroundResource(R.mipmap.icon_tc_on);

                mTvUpPrice2.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl2.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                // getResources().getColor(int) is the older single-argument form;
                // ContextCompat.getColor gives the same color without the deprecation.
                mTvBelowPrice2.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice2.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice3.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl3.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice3.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice3.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice4.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl4.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice4.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice4.setBackgroundResource(R.mipmap.icon_tc);

                // Package values as set by the four cases: 1 is ¥66 for 10 check-ins, 2 is ¥666
                // for 100, 3 is ¥4066 for 1000 and 4 is ¥66666 for 10000.
                mTvPrice.setText("¥ 66");
                mTvTs.setText("你已选择 ¥ 66 套餐10次打卡机会");
                break;
            case R.id.ll_tc2://套餐2
                mTvUpPrice1.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl1.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice1.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice1.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice2.setBackgroundResource(R.drawable.yddktc_up_red_bg_shape);
                mFl2.setBackgroundResource(R.drawable.yddktc_below_red_bg_shape);
                mTvBelowPrice2.setTextColor(Color.RED);
                mTvBelowPrice2.setBackgroundResource(R.mipmap.icon_tc_on);

                mTvUpPrice3.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl3.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice3.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice3.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice4.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl4.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice4.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice4.setBackgroundResource(R.mipmap.icon_tc);

                mTvPrice.setText("¥ 666");
                mTvTs.setText("你已选择 ¥ 666 套餐100次打卡机会");
                break;
            case R.id.ll_tc3://套餐3
                mTvUpPrice1.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl1.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice1.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice1.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice2.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl2.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice2.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice2.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice3.setBackgroundResource(R.drawable.yddktc_up_red_bg_shape);
                mFl3.setBackgroundResource(R.drawable.yddktc_below_red_bg_shape);
                mTvBelowPrice3.setTextColor(Color.RED);
                mTvBelowPrice3.setBackgroundResource(R.mipmap.icon_tc_on);

                mTvUpPrice4.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl4.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice4.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice4.setBackgroundResource(R.mipmap.icon_tc);

                mTvPrice.setText("¥ 4066");
                mTvTs.setText("你已选择 ¥ 4066 套餐1000次打卡机会");
                break;
            case R.id.ll_tc4://套餐4
                mTvUpPrice1.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl1.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice1.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice1.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice2.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl2.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice2.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice2.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice3.setBackgroundResource(R.drawable.yddktc_up_gray_bg_shape);
                mFl3.setBackgroundResource(R.drawable.yddktc_below_gray_bg_shape);
                mTvBelowPrice3.setTextColor(getResources().getColor(R.color.color_6));
                mTvBelowPrice3.setBackgroundResource(R.mipmap.icon_tc);

                mTvUpPrice4.setBackgroundResource(R.drawable.yddktc_up_red_bg_shape);
                mFl4.setBackgroundResource(R.drawable.yddktc_below_red_bg_shape);
                mTvBelowPrice4.setTextColor(Color.RED);
                mTvBelowPrice4.setBackgroundResource(R.mipmap.icon_tc_on);

                mTvPrice.setText("¥ 66666");
                mTvTs.setText("你已选择 ¥ 66666 套餐10000次打卡机会");
                break;
            case R.id.rl_wx://微信布局
                // Trace: from the start, a tap on wx sets isWx false and flag 0, and shows the wx
                // check as on. A following tap on zfb sets flag 1, isZfb false and isWx true, and
                // resets the wx check image.
                if (isWx) {
                    isWx = false;
                    isZfb = true;
                    flag = 0;
                    mImgWxCheck.setImageResource(R.mipmap.btn_yddk_check_on);
                    mImgZfbCheck.setImageResource(R.mipmap.btn_yddk_check);
                } else {
                    // Deselecting resets flag to -1 and changes only this row's image, because
                    // selecting this row already drew the other row unchecked.
                    flag = -1;
                    isWx = true;
                    mImgWxCheck.setImageResource(R.mipmap.btn_yddk_check);
                }
                break;
            case R.id.rl_zfb://支付宝布局
                // Mirrors the wx case with the roles swapped, so flag becomes 1 on select and -1
                // on deselect.
                if (isZfb) {
                    isZfb = false;
                    isWx = true;
                    flag = 1;
                    mImgZfbCheck.setImageResource(R.mipmap.btn_yddk_check_on);
                    mImgWxCheck.setImageResource(R.mipmap.btn_yddk_check);
                } else {
                    flag = -1;
                    isZfb = true;
                    mImgZfbCheck.setImageResource(R.mipmap.btn_yddk_check);
                }
                break;
            case R.id.tv_qrzf://确认支付
                // With no payment row selected, confirming only shows a toast and does nothing
                // else.
                if (flag == -1) {
                    CommonUtilsKt.showShortToast(mContext, "请选择支付方式");
                } else if (flag == 0) {
                    // The wx branch checks the installed-package list and shows a toast when the
                    // app is missing.
                    boolean isInstalled = isWeixinAvilible();
                    if (!isInstalled) {
                        CommonUtilsKt.showShortToast(mContext, "请先安装微信App");
                    }
                } else if (flag == 1){
                    // This local boolean hides the int field flag inside this branch only; the
                    // field keeps its value of 1.
                    boolean flag = checkAliPayInstalled();
                    if (flag) {
                        JumpToAliPay();
                    }else{
                        CommonUtilsKt.showShortToast(mContext, "请先安装支付宝App");
                    }
                }
                break;
        }
    }

    private void JumpToAliPay() {//支付宝

    }

    /**
     * 权限请求
     */
    private void requestPermission() {
        // Both permissions are requested together unless both are already granted. If only one is
        // missing, the dialog still lists both, and the system skips the one already granted.
        if (!((ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] paramArrayOfInt) {
        // An empty result array, which the system can return when the request is interrupted, is
        // ignored along with results for other request codes.
        if (requestCode == PERMISSIONS_REQUEST_CODE && paramArrayOfInt.length > 0) {
            // Each denied entry calls show. With both permissions denied, the same bar is shown
            // twice in a row rather than two separate bars being built.
            for (int result : paramArrayOfInt) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // A new bar is built only when none exists or the previous one has already
                    // been dismissed; one that is still visible is reused.
                    if (mSnackbar == null || !mSnackbar.isShown()) {
                        // The bar is anchored to the purchase-record view, lasts LENGTH_LONG, and
                        // has one action labelled 设置.
                        mSnackbar = Snackbar.make(mTvGmjl, "请点击并在设置中允许相关权限",
                                Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens this app's permission page in system settings through the
                                // AndPermission library, so the user can grant what was denied.
                                AndPermission.permissionSetting(PlanToBuyActivity.this).execute();
                            }
                        });
                    }
                    mSnackbar.show();
                }
            }
        }
    }

    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String APPID = "";
    private String PID = "";
    private String TARGET_ID = "";

    /**
     * 检测支付宝是否安装
     */
    public boolean checkAliPayInstalled() {
        // The app is detected through the alipays URI scheme rather than through a package name:
        // if something can open this URI, the app counts as installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity can handle the VIEW intent, and
        // that null gives a result of false.
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        return componentName != null;
    }

    /**
     * 检测微信是否安装
     */
    public boolean isWeixinAvilible() {
        PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only; the list is then searched one entry at a time.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // A null list is treated the same as finding no match, so the method returns false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // The match is an exact, case-sensitive comparison on the whole package name, and
                // the loop stops at the first hit.
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
