/*
 * Lets the user choose how attendance is taken for a team being added. The fixed-site frame stores
 * mode 1, highlights that option and opens AddTeamActivity directly. The mobile frame stores mode
 * 2, clears the stored kqsb list, highlights that option and sends the project id to
 * FaceNetworkDao.isOpenProjFace. If handler's 1005 reply has an ok code,
 * CompleteInformationActivity opens. Leaving through the title back button or the system back key
 * clears the stored group data.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.FaceNetworkDao;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ResultBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.controller.ActivityConllector;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 实名制考勤方式选择
 */

public class SelectAttendanceActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private FaceNetworkDao networkDao;
    private DialogProgress progress;
    private FrameLayout fl_gdkq, fl_ydkq;
    private ImageView img_gd, img_yd;
    private ImageView tv_gdkq, tv_ydkq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_attendance_layout);
        mContext = this;
        ActivityConllector.addActivity(this);
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        networkDao = FaceNetworkDao.getInstance();
        initView();
    }

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("添加班组");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //考勤方式选择取消，进行清除
                SesSharedReferences.cleanGroupShare(mContext);
                finish();
            }
        });
        img_gd = (ImageView) findViewById(R.id.img_gd);
        img_yd = (ImageView) findViewById(R.id.img_yd);
        tv_gdkq = (ImageView) findViewById(R.id.tv_gdkq);
        tv_ydkq = (ImageView) findViewById(R.id.tv_ydkq);
        fl_gdkq = (FrameLayout) findViewById(R.id.fl_gdkq);
        fl_ydkq = (FrameLayout) findViewById(R.id.fl_ydkq);
        // Both frames are routed through this class's onClick.
        fl_gdkq.setOnClickListener(this);
        fl_ydkq.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the stored group data is
        // cleared on both back paths.
        SesSharedReferences.cleanGroupShare(mContext);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The four images swap so that the chosen option shows its on state and the other shows
        // its off state.
        if (id == R.id.fl_gdkq) {//固定场地考勤
            // Mode 1 needs no server check and goes straight to AddTeamActivity.
            SesSharedReferences.setKqfs(mContext, 1);
            img_gd.setImageResource(R.mipmap.img_gd_on);
            tv_gdkq.setImageResource(R.mipmap.btn_gd_yd_on);
            tv_ydkq.setImageResource(R.mipmap.btn_gd_yd);
            img_yd.setImageResource(R.mipmap.img_yd);
            startActivity(new Intent(this, AddTeamActivity.class));
        } else if (id == R.id.fl_ydkq) {//移动场地考勤
            SesSharedReferences.setKqfs(mContext, 2);
            // The kqsb list is cleared before the request and again on success.
            SesSharedReferences.setKqsbList(mContext, null);
            img_yd.setImageResource(R.mipmap.img_yd_on);
            tv_ydkq.setImageResource(R.mipmap.btn_gd_yd_on);
            tv_gdkq.setImageResource(R.mipmap.btn_gd_yd);
            img_gd.setImageResource(R.mipmap.img_gd);
            // Takes the project id from shared preferences; the reply comes back to handler, and
            // progress is passed along.
            networkDao.isOpenProjFace(mContext, SesSharedReferences.getPid(mContext), handler, progress);
        }
    }

    /**
     * 项目是否开启人脸识别
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1005:
                    ResultBean resultBean = gson.fromJson((String) msg.obj, ResultBean.class);
                    if (resultBean != null) {
                        // With an ok code the kqsb list is cleared again and
                        // CompleteInformationActivity opens; otherwise the server message is
                        // toasted. A null parse shows nothing.
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            SesSharedReferences.setKqsbList(mContext, null);
                            startActivity(new Intent(SelectAttendanceActivity.this, CompleteInformationActivity.class));
                        } else {
                            CommonUtilsKt.showShortToast(mContext, resultBean.getMessage());
                        }
                    }
                    break;
            }
            // False lets the plain Handler's own handleMessage, which is empty, run as well.
            return false;
        }
    });

}
