package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ValidateQrResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XRoundAngleImageView;

/**
 * Lets the user apply to join the project described by the ValidateQrResult "project" extra. It
 * shows the project's image and name and the stored user phone, and collects a name and a
 * position. The join button checks both fields, turns the project id into an int and calls
 * ProjectDao.join. The reply arrives as message what 500 and is parsed into a CommonResultBean.
 * The screen then shows a toast, closes and opens HomeActivity.
 */
public class JoinProjectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private TextView projectName,userPhone,join;
    private XRoundAngleImageView projectHead;
    private XClearEditText inputName,inputPosition;
    private DialogProgress progress;

    private ValidateQrResult project;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_project2);

        getPreData();
        init();
        initTitle();
        initView();

    }

    private void getPreData(){
        // The caller must supply "project", because initView reads it without a null check.
        project = (ValidateQrResult)getIntent().getSerializableExtra("project");
        // The progress dialog is built here, before initView, so it exists by the time join() can
        // run.
        if(progress == null){
            progress = new DialogProgress(this,R.style.DialogTheme);
        }
    }

    private void init(){
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle(){
        titleBarUtils.setMiddleTitleText("加入项目");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        join = (TextView)findViewById(R.id.join);
        join.setOnClickListener(this);
        projectHead = (XRoundAngleImageView)findViewById(R.id.head);
        projectName = (TextView)findViewById(R.id.project_name);
        inputName = (XClearEditText) findViewById(R.id.join_name);
        inputPosition = (XClearEditText) findViewById(R.id.join_position);
        userPhone = (TextView)findViewById(R.id.user_phone);

        DisPlayImgHelper.displayImg(this,projectHead,project.getHeadImg(),false);
        projectName.setText(project.getName());
        userPhone.setText(SesSharedReferences.getUserPhone(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.join:
                join();
                break;
        }
    }

    private void join(){
        String name = inputName.getText().toString();
        String position = inputPosition.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a name of "  " passes this
        // check.
        if(TextUtils.isEmpty(name)){
            CommonUtilsKt.showShortToast(this,"请输入您的名称");
            return;
        }

        if(TextUtils.isEmpty(position)){
            CommonUtilsKt.showShortToast(this,"请输入您的职位");
            return;
        }

        // The id falls back to 0 when project is null or getProjId is not an integer. For example,
        // "42" gives 42 and "12a" gives 0, and the request is sent either way.
        int id = 0;
        if(project != null){
            try{
                id = Integer.parseInt(project.getProjId());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }

        progress.show();
        ProjectDao.getInstance().join(this,id,name,position,SesSharedReferences.getUserPhone(this),handler,progress);
    }

    /**
     * The Handler is built with a Callback. Returning false lets the Handler's own handleMessage
     * run afterwards, and here that method is the default, which does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                progress.dismiss();
                CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                if(resultBean != null){
                    // On the ok code the user sees a fixed success text, and for any other code
                    // the server's message is shown.
                    if(resultBean.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(JoinProjectActivity.this,"申请成功");
                    }else{
                        CommonUtilsKt.showShortToast(JoinProjectActivity.this,resultBean.getMessage());
                    }
                }
                // The screen finishes and HomeActivity starts for every 500 reply, including a
                // failed code or a body Gson could not parse.
                Utils.finishActivity(JoinProjectActivity.this, progress);

                Intent intent = new Intent(JoinProjectActivity.this,HomeActivity.class);
                startActivity(intent);
            }
            return false;
        }
    });
}
