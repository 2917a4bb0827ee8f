/*
 * Shows the project details that CreatProjectActivity passed in and, once confirmed, submits them.
 * initView reads the intent extras (tag, qyxzxm, info, hetong_num, id, fid), fills the labels
 * through upView when info is present, and wires the ok button. That button sends one of two
 * OrganDao requests, chosen by whether tag is set, and both report to handler. Its what 500 case
 * parses a BaseResult and either opens AddProjOkActivity or shows the server message.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.CheckInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class CreatProjectTwoActivity extends BaseActivity {
    private TextView xm_bianhao_value;
    private TextView xm_name_value;
    private TextView xm_adress_value;
    private TextView start_time_value;
    private TextView end_time_value;
    private TextView xm_cjdw_value;
    private TextView xm_people_value;
    private TextView people_phone_value;
    private TextView danwei;

    /**
     * Taken from the "hetong_num" extra; it is sent only in the tag branch.
     */
    private String ht_bianhao;
    private String office_id;
    private Gson gson;
    private DialogProgress progressBar;
    private OrganDao organDao;
    private String tag;
    /**
     * Read from the "fid" extra and passed to addProjCorrelationProj only when tag is null.
     */
    private String fproCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_project_two);
        inittital();
        initView();
    }

    private void inittital() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("确认项目信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        gson = new Gson();
        progressBar = new DialogProgress(this, R.style.DialogTheme);
        organDao = OrganDao.getInstance();
        // Null unless the caller set "tag"; CreatProjectActivity always sets "add_xm".
        tag = getIntent().getStringExtra("tag");
        String qyxzxm = getIntent().getStringExtra("qyxzxm");
        // Declared final so the click listener can capture it. If the extra is missing, the labels
        // stay as laid out and the ok button returns at once.
        final CheckInfo info = (CheckInfo) getIntent().getSerializableExtra("info");
        ht_bianhao = getIntent().getStringExtra("hetong_num");
        office_id = getIntent().getStringExtra("id");
        fproCode = getIntent().getStringExtra("fid");
        xm_bianhao_value = (TextView) findViewById(R.id.xm_bianhao_value);
        xm_name_value = (TextView) findViewById(R.id.xm_name_value);
        xm_adress_value = (TextView) findViewById(R.id.xm_adress_value);
        start_time_value = (TextView) findViewById(R.id.start_time_value);
        end_time_value = (TextView) findViewById(R.id.end_time_value);
        xm_cjdw_value = (TextView) findViewById(R.id.xm_cjdw_value);
        LinearLayout xm_cjdw = (LinearLayout) findViewById(R.id.xm_cjdw);
        xm_people_value = (TextView) findViewById(R.id.xm_people_value);
        people_phone_value = (TextView) findViewById(R.id.people_phone_value);
        danwei = (TextView) findViewById(R.id.xm_danwei_value);
        // Only the exact string "qyxzxm" hides the contractor row; null or any other value leaves
        // it visible.
        if ("qyxzxm".equals(qyxzxm)) {
            xm_cjdw.setVisibility(View.GONE);
        }
        TextView ok = (TextView) findViewById(R.id.ok);

        if (info != null) {
            upView(info);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                // The dialog is shown before either request and dismissed in handler's what 500
                // case.
                progressBar.show();
                // The branch tests tag only for null, not for "add_xm". Each branch sends info's
                // code with a different second key: the office id and contract number, or
                // fproCode.
                if (tag != null) {
                    organDao.getaddProjTenant(CreatProjectTwoActivity.this, info.getCode(), office_id, ht_bianhao, handler, progressBar);
                } else {
                    organDao.addProjCorrelationProj(CreatProjectTwoActivity.this, info.getCode(), fproCode, handler, progressBar);
                }
            }
        });
    }

    private void upView(CheckInfo info) {
        xm_bianhao_value.setText(info.getCode());//编号
        xm_name_value.setText(info.getName());//名字
        start_time_value.setText(info.getStartDate());//开始时间
        end_time_value.setText(info.getEndDate());//结束时间

        xm_people_value.setText(info.getManagerName());//项目经理名字
        people_phone_value.setText(info.getManagerMobile());//项目经理电话
        xm_cjdw_value.setText(info.getContractorTenantName());//承建单位


        // The address is filled only when the street part is non-null. The four parts are joined
        // without separators, e.g. "A" + "B" + "C" + "12 Road" gives "ABC12 Road".
        if (info.getAddress() != null) {
            xm_adress_value.setText(info.getProvince() + info.getCity() + info.getArea() + info.getAddress());//项目地址
        }
        // The contractor tenant name goes to both danwei and xm_cjdw_value.
        danwei.setText(info.getContractorTenantName());
    }

    /**
     * Built with a Callback and no Looper, so it binds to the main thread that creates the
     * activity. Returning false lets Handler's own handleMessage run too, and it does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progressBar.dismiss();
                    BaseResult addResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    // If gson yields null, for example on an empty reply, nothing follows the
                    // dismissal and the user stays on this screen.
                    if (addResult != null) {
                        if (addResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            Intent intent = new Intent(CreatProjectTwoActivity.this, AddProjOkActivity.class);
                            startActivity(intent);
                            Utils.finishActivity(CreatProjectTwoActivity.this, progressBar);
                        } else {
                            CommonUtilsKt.showShortToast(CreatProjectTwoActivity.this, addResult.getMessage());
                        }
                    }
                    break;

            }
            return false;
        }
    });

}
