/*
 * Shows whether the project's face clock-in service is open and lets the user go on to the camera
 * clock-in. The state comes either from the caller's extras or from a server query keyed by the
 * projId stored in MySharedPreferences. showService writes the state into isOpen and the status
 * texts. onClick reads isOpen to choose between starting MobileAttendanceTenActivity and repeating
 * the status text as a toast. Camera and fine location permissions go through the
 * PermissionsDispatcher class generated for this activity. Of the presenter's answers, only
 * OpenRecordResponse and errors are acted on here.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.AttendanceLaborResponse;
import com.valnelin.labor.response.BioAssayResponse;
import com.valnelin.labor.response.CheckBeforeSignlogResponse;
import com.valnelin.labor.response.KqDdListResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.PullRecordResponse;
import com.valnelin.labor.response.SignlogResponse;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.FaceRectView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.TitleBarUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Mobile clock-in, as the home tab opens it: the project's face service state (from the extras
 * isOpen 1 with result, 2 or 3 with sxpireStr, or else asked of the server) and the in / out
 * buttons, which start the camera clock-in (MobileAttendanceTenActivity) while the service is open.
 */
@RuntimePermissions
public class MobileAttendanceActivity extends BaseMvpActivity<MobileAttendancePresenter> implements MobileAttendanceContract.View {

    @BindView(R.id.texture_preview)
    SurfaceView previewView;
    @BindView(R.id.face_rect_view)
    FaceRectView faceRectView;
    @BindView(R.id.addres)
    TextView mAddres;
    @BindView(R.id.tv_jc)
    TextView mTvJc;
    @BindView(R.id.tv_cc)
    TextView mTvCc;
    @BindView(R.id.tv_tcsm)
    TextView mTvTcsm;
    @BindView(R.id.ll_dk)
    LinearLayout ll_dk;
    @BindView(R.id.image_showface)
    XCRoundImageView image_showface;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_text1)
    TextView tv_text1;

    /**
     * 1 means the service is open, 0 means no answer has arrived yet, and 2 or 3 are the closed
     * cases; only 1 lets onClick go on.
     */
    private int isOpen;

    @Override
    protected int getLayout() {
        return R.layout.activity_mobile_attendance;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("移动打卡");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        // getIntExtra falls back to 0, so whether the caller supplied a state is decided by
        // hasExtra below, not by this value.
        isOpen = getIntent().getIntExtra("isOpen", 0);
        // The clock-in row stays hidden on this screen whichever way the state is obtained.
        ll_dk.setVisibility(View.GONE);
        if (getIntent().hasExtra("isOpen")) {
            // The result extra may be null, and showService then leaves the numbers line
            // unchanged.
            showService(isOpen, (OpenRecordResponse.OpenRecordResponseInfo) getIntent().getSerializableExtra("result"),
                    getIntent().getStringExtra("sxpireStr"));
        } else {
            // Opened from the home tab's clock-in entry: the project's face service is asked for.
            tv_text.setText("正在查询人脸考勤服务…");
            // When no projId is stored, the query is sent with an empty string.
            mPresenter.isOpenFace((String) MySharedPreferences.getValue(this, "projId", ""));
        }
        // Asks for camera and fine location together; the generated dispatcher calls initPermisson
        // once both are granted and onPermissionDenied when they are denied.
        MobileAttendanceActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
    }

    /** The face service's state: 1 open (with its numbers), else closed (why). */
    private void showService(int state, OpenRecordResponse.OpenRecordResponseInfo info, String why) {
        // The state is stored before the texts change, so onClick always sees the latest answer.
        isOpen = state;
        if (state == 1) {
            if (info != null) {
                // Only an open service that comes with info shows the supported count and the
                // expiry line.
                tv_text1.setText("支持人数：" + info.getFaceCount() + "，服务有效期：" + info.getExpiredDate());
            }
            tv_text.setText("人脸考勤服务已开通");
            mTvTcsm.setText("请选择进场或出场");
        } else {
            // Any state other than 1 shows the given reason, or a fixed not-opened text when the
            // reason is null.
            tv_text.setText(why == null ? "尚未开通移动打卡功能" : why);
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION})
    void initPermisson() {
        // The preview is made visible only after both permissions are granted.
        previewView.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION})
    void onPermissionDenied() {
        // Without both permissions the screen closes after the toast.
        CommonUtilsKt.showShortToast(this, "权限未授予，无法使用");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher needs this result in order to call the annotated methods.
        MobileAttendanceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void onClick(View view) {
        // While the service is not open, the status text, which holds the reason, is repeated as a
        // toast.
        if (isOpen != 1) {
            CommonUtilsKt.showShortToast(this, tv_text.getText().toString());
            return;
        }
        startActivity(new Intent(this, MobileAttendanceTenActivity.class));
    }

    /**
     * The answers to the presenter's other requests are not used by this screen.
     */
    @Override
    public void httpCallback(KqDdListResponse kqDdList) {
    }

    @Override
    public void httpCallback(CheckBeforeSignlogResponse checkBeforeSignlogResponse) {
    }

    @Override
    public void httpCallback(PullRecordResponse pullRecordResponse) {
    }

    @Override
    public void httpCallback(AttendanceLaborResponse attendanceLaborResponse) {
    }

    @Override
    public void httpCallback(OpenRecordResponse openRecordResponse) {
        // A null response leaves the current state as it was.
        if (openRecordResponse == null) {
            return;
        }
        String code = openRecordResponse.getRetCode();
        // The success code means the service is open, and the result carries its numbers.
        if (com.valnelin.labor.constans.ResultCode.retCode_ok.equals(code)) {
            showService(1, openRecordResponse.getResult(), null);
        } else {
            // Code 100100 maps to state 2 and any other failure maps to 3; both count as closed
            // and show the server's message.
            showService("100100".equals(code) ? 2 : 3, null, openRecordResponse.getMessage());
        }
    }

    @Override
    public void httpCallback(BioAssayResponse bioAssayResponse) {
    }

    @Override
    public void httpCallback(SignlogResponse signlogResponse) {
    }

    @Override
    public void httpError(String val) {
        // Errors only show a toast and leave the state unchanged.
        CommonUtilsKt.showShortToast(this, val);
    }
}
