/*
 * Shows the details of a project identified by the "code" intent extra. initView reads the code
 * and binds seven text views; initData shows a progress dialog and asks OrganDao.getXmInfo for the
 * project with type "3". The handler then parses the JSON reply carried by message 300 into the
 * text fields, or shows the server's message in a toast when retCode is not ok.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckInfo;
import com.jalmenex.project.bean.CheckProjectResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 待确认项目
 */
public class UnconfirmedActivity extends BaseActivity {
    /**
     * One view per project detail shown; all seven are filled together from a single reply.
     */
    private TextView xm_bianhao_value, xm_name_value, xm_adress_value, start_time_value,
            end_time_value, xm_people_value, people_phone_value;
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unconfirmed);

        initView();
        initData();
        inittital();
    }

    Gson gson = new Gson();
    /**
     * Created on the main thread, so it can set text on the views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    // Dismissed only when showing, so a dialog that is already closed is left
                    // alone.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // msg.obj must be the JSON reply as a String. When Gson returns null the
                    // message is ignored and the fields stay blank.
                    CheckProjectResult projectResult = gson.fromJson((String) msg.obj, CheckProjectResult.class);
                    if (projectResult != null) {
                        if (projectResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            //成功
                            CheckInfo projInfo = projectResult.getResult().getProjInfo();
                            xm_bianhao_value.setText(projInfo.getCode());
                            xm_name_value.setText(projInfo.getName());
                            xm_adress_value.setText(projInfo.getAddress());
                            start_time_value.setText(projInfo.getStartDate());
                            end_time_value.setText(projInfo.getEndDate());
                            xm_people_value.setText(projInfo.getManagerName());
                            people_phone_value.setText(projInfo.getManagerMobile());
                        } else {
                            CommonUtilsKt.showShortToast(UnconfirmedActivity.this, projectResult.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Must run after initView, because it needs both progress and code.
     */
    private void initData() {
        if (progress != null) {
            progress.show();
        }
        // Passes the request type "3", the project code and an empty string, together with the
        // handler and progress dialog that the reply path uses.
        OrganDao.getInstance().getXmInfo(this,"3" ,code ,"",handler,progress);
    }

    /**
     * Null when the launching intent has no "code" extra; it is filled in initView before initData
     * reads it.
     */
    private String code;

    private void initView() {
        code = getIntent().getStringExtra("code");
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        xm_bianhao_value = findViewById(R.id.xm_bianhao_value);
        xm_name_value = findViewById(R.id.xm_name_value);
        xm_adress_value = findViewById(R.id.xm_adress_value);
        start_time_value = findViewById(R.id.start_time_value);
        end_time_value = findViewById(R.id.end_time_value);
        xm_people_value = findViewById(R.id.xm_people_value);
        people_phone_value = findViewById(R.id.people_phone_value);
    }

    /**
     * Sets the title, and the back arrow simply finishes this screen.
     */
    private void inittital() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("待确认项目");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
