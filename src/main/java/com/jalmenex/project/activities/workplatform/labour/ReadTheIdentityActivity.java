/*
 * Collects photos of both sides of an identity card, each taken in CameraActivity, and then
 * broadcasts them under the action "identity_info_update". A side's path can arrive two ways:
 * through onActivityResult from the camera screen, or through the broadcast receiver registered
 * here for "front_info_update" and "back_info_update". Both routes overwrite the same frontPath
 * and backPath fields. Save needs both paths to be non-empty, and what it sends depends on whether
 * dkq equals "dkq". The camera permission is requested on create and again on any photo tap while
 * it is still missing.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.ui.camera.CameraActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BluetoothReadCardInfo;
import com.jalmenex.project.bean.CheckPeopleInfo;
import com.jalmenex.project.bean.IdCardInfoBean;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.yanzhenjie.permission.AndPermission;

public class ReadTheIdentityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lets other screens reach this one through a static field. onDestroy clears it only while it
     * still points to the instance being destroyed, so a newer instance's reference is kept.
     */
    public static ReadTheIdentityActivity activity = null;
    private ImageView iv_back;
    private ImageView iv_card;
    private TextView tv_svae;
    private TitleBarUtils titleBarUtils;

    /**
     * Save sends nothing until both are non-empty. Either one can be replaced later by a new
     * camera result or a new broadcast.
     */
    private String frontPath, backPath;

    private Context mContext;
    private Snackbar mSnackbar;

    private IdCardInfoBean idCardInfoBean;

    /**
     * Set only by the "back_info_update" broadcast and sent only on the save path where dkq is not
     * "dkq".
     */
    private String end_time, start_time, jiguan;

    private String dkq;
    private BluetoothReadCardInfo info;
    private CheckPeopleInfo tbInfo;

    /**
     * Set only from the camera's front-side result and sent only on the dkq save path.
     */
    private String idNum;
    private String originalIdNumber;
    private String updata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_the_identity_project);
        mContext = this;
        activity = this;
        // updata and originalIdNumber are only passed on to CameraActivity, and only when updata
        // is non-null.
        updata = getIntent().getStringExtra("updata");
        originalIdNumber = getIntent().getStringExtra("originalIdNumber");
        dkq = getIntent().getStringExtra("dkq");
        info = (BluetoothReadCardInfo) getIntent().getSerializableExtra("info");
        tbInfo = (CheckPeopleInfo) getIntent().getSerializableExtra("tbInfo");
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("读取身份信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_card = findViewById(R.id.iv_card);
        iv_back = findViewById(R.id.iv_back);
        tv_svae = findViewById(R.id.tv_svae);
        iv_card.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_svae.setOnClickListener(this);
        // Registered before any photo can be taken so that broadcasts from the camera flow are
        // caught; onDestroy unregisters it.
        registerBoradcastReceiver();
        // Request code 1 is also used by the photo taps in onClick, so onRequestPermissionsResult
        // handles both sources the same way.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{  Manifest.permission.CAMERA}, 1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {

            // Each denied grant calls show. A new Snackbar is built only when none exists or the
            // old one is no longer shown, so repeated denials reuse the visible one. Its action
            // opens the app's permission settings through AndPermission.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(tv_svae, "请点击并在设置中允许相关权限",
                                    Snackbar.LENGTH_LONG).setAction("设置", v -> {
                                AndPermission.permissionSetting(ReadTheIdentityActivity.this).execute();
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }


        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_card) {
            // Without the permission, a tap only requests it. The camera is not started after
            // granting, so the user has to tap again.
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{  Manifest.permission.CAMERA}, 1);

            } else {
                gotoCameraActivity(false);
            }
        } else if (id == R.id.iv_back) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{  Manifest.permission.CAMERA}, 1);

            } else {
                gotoCameraActivity(true);
            }

        } else if (id == R.id.tv_svae) {

            // Null and the empty string both count as missing. The front side is checked first, so
            // at most one toast appears per tap.
            if (frontPath == null || "".equals(frontPath)) {
                CommonUtilsKt.showShortToast(mContext, "请添加身份证头像面照片");
            } else if (backPath == null || "".equals(backPath)) {
                CommonUtilsKt.showShortToast(mContext, "请添加身份证国徽面照片");
            } else {
                Intent intent = new Intent();


                intent.setAction("identity_info_update");

                // In dkq mode, the "info" extra carries the BluetoothReadCardInfo with isTb false,
                // or else the CheckPeopleInfo with isTb true; the first is preferred when both
                // exist. If both are null, neither extra is added. After sending, this screen and
                // the static BluetoothListActivity instance are both finished.
                if (dkq != null && "dkq".equals(dkq)) {
                    if (info != null) {

                        intent.putExtra("info", info);
                        intent.putExtra("isTb", false);
                    } else if (tbInfo != null) {

                        intent.putExtra("info", tbInfo);
                        intent.putExtra("isTb", true);
                    }
                    intent.putExtra("idNum", idNum);
                    intent.putExtra("frontPath", frontPath);
                    intent.putExtra("backPath", backPath);
                    intent.putExtra("dkq", dkq);
                    sendBroadcast(intent);
                    finish();
                    BluetoothListActivity.activity.finish();

                } else {
                    // Otherwise the front side travels as the whole IdCardInfoBean and the back
                    // side as its path plus the fields from the back broadcast.
                    intent.putExtra("cardFrontInfo", idCardInfoBean);
                    intent.putExtra("path", backPath);
                    intent.putExtra("jiguan", jiguan);
                    intent.putExtra("start", start_time);
                    intent.putExtra("end", end_time);
                    intent.putExtra("dkq", dkq);
                    sendBroadcast(intent);
                    finish();
                }

            }
        }
    }

    /**
     * bool1 false selects the front side: file name "front", contentType "IDCardFront", request
     * code 1012. True selects the back side: "back", "IDCardBack", 1013. FileUtils.getSaveFile
     * picks the output location from the application context.
     */
    private void gotoCameraActivity(boolean bool1) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("dkq", dkq);
        if (updata != null) {
            intent.putExtra("updata", updata);
            intent.putExtra("originalIdNumber", originalIdNumber);
        }
        if (bool1 == false) {
            intent.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication(), "front").getAbsolutePath());
            //扫描头像面
            intent.putExtra("contentType", "IDCardFront");
            startActivityForResult(intent, 1012);
        } else {
            intent.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication(), "back").getAbsolutePath());
            //扫描国徽面
            intent.putExtra("contentType", "IDCardBack");
            startActivityForResult(intent, 1013);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A front broadcast takes its path from the bean and changes nothing when the bean is
            // null. A back broadcast overwrites all four fields even when extras are absent,
            // leaving them null, but redraws the image only when a path is present.
            if (action.equals("front_info_update")) {
                idCardInfoBean = (IdCardInfoBean) intent.getSerializableExtra("info");
                if (idCardInfoBean != null) {
                    frontPath = idCardInfoBean.getPath();

                    DisPlayImgHelper.displayBlendImg(mContext, iv_card, frontPath);
                }
            }
            if (action.equals("back_info_update")) {

                backPath = intent.getStringExtra("path");
                jiguan = intent.getStringExtra("jiguan");
                start_time = intent.getStringExtra("start");
                end_time = intent.getStringExtra("end");
                if (backPath != null) {
                    DisPlayImgHelper.displayBlendImg(mContext, iv_back, backPath);
                }

            }
        }
    };


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("front_info_update");
        myIntentFilter.addAction("back_info_update");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code returned by CameraActivity. 1012 carries the extras
        // "cardFront" and "idNum"; 1013 carries "backFront". An empty path shows the img_card_red
        // or img_back_red resource instead of a photo, and a null intent leaves the current state
        // unchanged.
        if (resultCode == 1012) {
            // 传回扫描人像面的结果
            if (data != null) {
                frontPath = data.getStringExtra("cardFront");
                idNum = data.getStringExtra("idNum");
                if (TextUtils.isEmpty(frontPath))
                    iv_card.setImageResource(R.mipmap.img_card_red);
                else
                    DisPlayImgHelper.displayBlendImg(mContext, iv_card, frontPath);
            }
        }
        if (resultCode == 1013) {
            if (data != null) {
                backPath = data.getStringExtra("backFront");
                if (TextUtils.isEmpty(backPath))
                    iv_back.setImageResource(R.mipmap.img_back_red);
                else
                    DisPlayImgHelper.displayBlendImg(mContext, iv_back, backPath);
            }
        }
    }

}
