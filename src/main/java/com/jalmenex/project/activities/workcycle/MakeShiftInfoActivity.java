/*
 * Shows one temporary wage payment, using the id passed by MakeShiftActivity. initData calls
 * OrganDao.getSalaryXiQi, and the reply arrives as message what 504 with a JSON string. The
 * handler parses it into ShiftWorkInfo_Result and, on the ok code, upDateView fills the text views
 * and keeps the receipt image string. Tapping shouju opens ShouJuActivity with that string.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.SalaryPayInfo;
import com.jalmenex.project.bean.ShiftWorkInfo_Result;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

public class MakeShiftInfoActivity extends BaseActivity {

    private TextView work_name,group_name,group_leader,xm_leader,salary_money,salary_time,shouju;
    private OrganDao organDao;
    private DialogProgress progress;
    /**
     * sjImg stays null until a successful reply, so tapping shouju earlier passes a null "bitmap"
     * extra.
     */
    private String sjImg;
    private Gson gson;
    private Long recordId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_shift_info);
        initTitle();
        // initView must run before initData, because it creates progress, organDao and gson and
        // reads recordId.
        initView();
        initData();
    }

    private void initTitle(){
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("临时工资详情");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        progress = new DialogProgress(this,R.style.DialogTheme);
        organDao = OrganDao.getInstance();
        gson = new Gson();
        // recordId is 0 when the extra is absent or was not stored as a long. The request is then
        // sent with 0.
        recordId = getIntent().getLongExtra("id",0L);
        work_name = (TextView)findViewById(R.id.work_name);
        group_name = (TextView)findViewById(R.id.group_name);
        group_leader = (TextView)findViewById(R.id.group_leader);
        xm_leader = (TextView)findViewById(R.id.xm_leader);
        salary_money = (TextView)findViewById(R.id.salary_money);
        salary_time = (TextView)findViewById(R.id.salary_time);
        shouju = (TextView)findViewById(R.id.shouju);
        shouju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MakeShiftInfoActivity.this,ShouJuActivity.class);
                intent.putExtra("bitmap",sjImg);
                // The "ylsj" extra is passed alongside the image string under the key "bitmap".
                intent.putExtra("ylsj","ylsj");
                startActivity(intent);
            }
        });
    }
    private void initData(){
        progress.show();
        organDao.getSalaryXiQi(this,recordId,handler,progress);
    }

    /**
     * The field-initialized Handler runs on the UI thread that builds the activity, so upDateView
     * can set views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 504:
                    progress.dismiss();
                    ShiftWorkInfo_Result salaryfas = gson.fromJson((String) msg.obj, ShiftWorkInfo_Result.class);
                    // When parsing fails or the code is not ok, the text views keep their layout
                    // defaults and sjImg stays as it was.
                    if (salaryfas == null) {
                        break;
                    }
                    if (!salaryfas.getRetCode().equals(ResultCode.retCode_ok)) {
                        break;
                    }

                    //更新页面
                    upDateView(salaryfas.getSalaryPayInfo());

                    break;

            }
        }
    };

    private void upDateView(SalaryPayInfo salaryPayInfo){
        // The receipt image string is stored before the fields are filled, so a later shouju tap
        // forwards the value from this response.
        sjImg =salaryPayInfo.getReceiptImg();
        work_name.setText(salaryPayInfo.getWorkerName());
        group_name.setText(salaryPayInfo.getGroupName());
        group_leader.setText(salaryPayInfo.getLeaderName());
        xm_leader.setText(salaryPayInfo.getProjLeaderName());
        salary_money.setText(salaryPayInfo.getPayMoney());
        salary_time.setText(salaryPayInfo.getPayDate());
    }
}
