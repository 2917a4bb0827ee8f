/*
 * Shows the logged-in IM user's own profile: nickname, signature as position, phone number and
 * avatar, and lets a tap on the phone number place a call. onCreate asks for the call permission,
 * builds the views, and then fills them from JMessageClient.getMyInfo(). The fill is skipped when
 * there is no session. The phone shown and dialled is the part after the first underscore of the
 * user name, kept in userPhone for onClick.
 */
package com.jalmenex.project.activities.IM;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.IdHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.XRoundAngleImageView;
import com.yanzhenjie.permission.AndPermission;

public class MeInfoActivity extends BaseActivity implements View.OnClickListener {
    private UserInfo mUserInfo;
    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView head;
    private TextView nameTop;
    private TextView positionTop;
    private TextView nameDetail;
    private TextView positionDetail;
    private TextView phone;
    private boolean mIsFromContact;
    private boolean mIsGetAvatar = false;
    private String mTargetId;
    private String mTargetAppKey;
    private long mGroupId;
    private String mTitle;
    private Snackbar mSnackbar;
    String userPhone = null;

    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        init();
        requestPermisson();
        initTitle();
        initView();
        updateUserInfo();
    }

    private void init() {
        requestPermissonUtils = new RequestPermissonUtils(this);
    }

    /**
     * Asks for the call permission with request code 200 only when the version check and the
     * missing-permission check both pass; onRequestPermissionsResult handles that same code.
     */
    private void requestPermisson() {
        if (requestPermissonUtils.lacksVersion()) {
            //请求权限
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }


    private void initTitle() {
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

    private void initView() {
        head = (XRoundAngleImageView) findViewById(R.id.info_head);
        nameTop = (TextView) findViewById(R.id.info_name);
        positionTop = (TextView) findViewById(R.id.info_position);
        nameDetail = (TextView) findViewById(R.id.name_info);
        positionDetail = (TextView) findViewById(R.id.position_info);
        phone = (TextView) findViewById(R.id.phone_info);
        phone.setOnClickListener(this);
    }

    private void updateUserInfo() {
        mUserInfo = JMessageClient.getMyInfo();
        if (mUserInfo != null) {
            updateView();
        }
    }

    private void updateView() {
        String uNname = mUserInfo.getNickname();
        String uMobile = mUserInfo.getUserName();
        if (uMobile != null && !TextUtils.isEmpty(uMobile)) {
            // A user name such as "7_5550100" yields "5550100". Without an underscore userPhone
            // stays null, and the name falls back to that value when there is no nickname.
            String[] sp = uMobile.split("_");
            if (sp.length > 1) {
                userPhone = sp[1];
            }
        }
        String position = mUserInfo.getSignature();
        if (!TextUtils.isEmpty(uNname)) {
            nameTop.setText(uNname);
            nameDetail.setText(uNname);
        } else {
            nameTop.setText(userPhone);
            nameDetail.setText(userPhone);
        }

        positionTop.setText(position);
        positionDetail.setText(position);
        phone.setText(userPhone);
        if (mUserInfo != null
                && !TextUtils.isEmpty(mUserInfo.getAvatar())) {
            // The bitmap is fetched asynchronously. A failed fetch, like a profile with no avatar,
            // shows the default_head mipmap.
            mUserInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {

                @Override
                public void gotResult(int status, String desc, Bitmap bitmap) {
                    if (status == 0) {
                        head.setImageBitmap(bitmap);
                    } else {
                        head.setImageResource(IdHelper
                                .getMipmap(MeInfoActivity.this, "default_head"));
                    }
                }
            });
        } else {
            head.setImageResource(IdHelper.getMipmap(MeInfoActivity.this,
                    "default_head"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_info:
                //开启外部拨打电话的action
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + userPhone));
                // Calls placed with ACTION_CALL need CALL_PHONE at the moment of the tap, so it is
                // checked again here even though it was requested at start-up.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //电话权限未开启
                    CommonUtilsKt.showShortToast(this, "电话权限被禁止");
                } else {
                    //电话权限已开启
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                // Any denied result shows a long snackbar whose "设置" action opens the app's
                // permission settings. An already visible snackbar is reused rather than rebuilt,
                // so several denials in one result do not stack new ones.
                for (int x = 0; x < grantResults.length; x++) {
                    if (grantResults[x] != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(nameTop, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", v -> {
                                AndPermission.permissionSetting(MeInfoActivity.this).execute();
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }

        } else {
            // Codes other than 200 go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
