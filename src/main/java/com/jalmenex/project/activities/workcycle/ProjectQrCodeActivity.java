/*
 * Shows a project's avatar and name and loads its QR code image from the server. The project bean
 * arrives as the "project" intent extra and may be absent. creatQr checks the network, shows the
 * progress dialog and asks QRCodeDao for the code, passing the handler. The reply arrives as
 * message 500, is parsed into ProjectQrResultBean, and its image address is loaded into the QR
 * view.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectInfoBean;
import com.jalmenex.project.bean.ProjectQrResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.dao.QRCodeDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;

/**
 * 项目二维码页面
 */
public class ProjectQrCodeActivity extends BaseActivity {

    private ProjectInfoBean info;
    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView head;
    private TextView name;
    private ImageView qrCode;
    private ProjectDao projectDao;
    private String qrLogo;
    private DialogProgress progress;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_qr_code);
        getPreData();
        init();
        initTile();
        initView();
        // creatQr must come after initView, which creates the progress dialog it shows.
        creatQr();
    }



    public void getPreData() {
        // info is null when no "project" extra was sent; initView and creatQr both check for that.
        info = (ProjectInfoBean) getIntent().getSerializableExtra("project");

    }

    public void init() {
        titleBarUtils = new TitleBarUtils(this);
        projectDao = ProjectDao.getInstance();
    }

    public void initTile() {
        titleBarUtils.setMiddleTitleText("项目二维码");

        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    public void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        head = (XRoundAngleImageView) findViewById(R.id.head);
        name  = (TextView) findViewById(R.id.user_name);
        qrCode = (ImageView) findViewById(R.id.img_qr_code);
        // Without info the avatar and name keep their layout defaults.
        if (info != null) {
            DisPlayImgHelper.displayImg(ProjectQrCodeActivity.this, head, info.getHeadImg(), false);
            name.setText(info.getName());
        }

    }

    private void creatQr() {
        // Offline, a toast is shown and no request is made, so the dialog is never shown.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        QRCodeDao qrCodeDao = QRCodeDao.getInstance();
        // The passed ProjectInfoBean's id wins, so the code matches the name and avatar shown; the
        // saved pid is only used when no project was passed.
        qrCodeDao.creatProjectQR(this, info != null ? Integer.parseInt(info.getId()) : SesSharedReferences.getPid(this), handler, progress);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 500 is handled; the dialog is dismissed before parsing so it closes
            // even on a bad reply.
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    ProjectQrResultBean projectQrResultBean;
                    // Malformed JSON is treated like an empty reply: the handler stops without
                    // touching the QR image.
                    try {
                        projectQrResultBean = gson.fromJson(((String) msg.obj), ProjectQrResultBean.class);
                    } catch (JsonSyntaxException e) {
                        projectQrResultBean = null;
                    }
                    if (projectQrResultBean == null || projectQrResultBean.getResult() == null) {
                        break;
                    }
                    // The image address is kept in qrLogo and passed to DisPlayImgHelper for
                    // display.
                    qrLogo = (projectQrResultBean.getResult().getImage());
                    DisPlayImgHelper.displayImg(ProjectQrCodeActivity.this, qrCode, qrLogo, false);

                    break;
            }
        }

    };
}
