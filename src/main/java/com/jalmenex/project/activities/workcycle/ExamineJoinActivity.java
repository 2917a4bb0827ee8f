/*
 * Shows a pending project member, read from the Serializable "info" extra, and lets the reviewer
 * send a decision through ProjectDao.confirmMeberIn. The agree button sends status code "3" and
 * the refuse button sends "4", each with the current project id and the member's user id. The
 * reply comes back on the main thread as message what 500 carrying a JSON string. Gson parses that
 * string into a CommonResultBean, and the isAgree flag, set before the request and cleared when
 * the reply is handled, decides whether the reply is processed.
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
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class ExamineJoinActivity extends BaseActivity implements View.OnClickListener {

    private TextView agree, refuse, position, name, phone;
    private TitleBarUtils titleBarUtils;

    private ProjectMemberInfo info;

    private Gson gson = new Gson();

    private boolean isAgree, isRefuse = false;
    private DialogProgress agreeProgress;
    private DialogProgress refuseProgress;

    private ProjectDao projectDao;

    /**
     * The order of these calls matters: getPreData must run before initView, which reads info, and
     * init must run before initTitle, which uses titleBarUtils.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_join);
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        // The caller must put a ProjectMemberInfo under "info", because initView dereferences it
        // without a check.
        info = (ProjectMemberInfo) getIntent().getSerializableExtra("info");
        projectDao = ProjectDao.getInstance();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("审批成员");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The null checks mean each dialog is created only once, even if initView runs again.
        if (agreeProgress == null) {
            agreeProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (refuseProgress == null) {
            refuseProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        name = (TextView) findViewById(R.id.name);
        position = (TextView) findViewById(R.id.position);
        phone = (TextView) findViewById(R.id.phone);
        agree = (TextView) findViewById(R.id.agreen);
        refuse = (TextView) findViewById(R.id.refuse);
        agree.setOnClickListener(this);
        refuse.setOnClickListener(this);

        name.setText(info.getName());
        position.setText(info.getPosition());
        phone.setText(info.getMobile());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreen:
                isAgree = true;
                agreeProgress.show();
                // The pid is turned into a string by concatenating it with "", and the
                // agreeProgress dialog is handed to the DAO along with the handler.
                projectDao.confirmMeberIn(this, "" + SesSharedReferences.getPid(this), info.getUserId(), "3", handler, agreeProgress);
                break;
            case R.id.refuse:
                isAgree = true;
                agreeProgress.show();
                projectDao.confirmMeberIn(this, "" + SesSharedReferences.getPid(this), info.getUserId(), "4", handler, agreeProgress);
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread, where touching views and dialogs is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 500 is handled, and any other message is ignored.
            if (msg.what == 500) {
                // The reply is processed only while isAgree is set, and clearing it at once means
                // a repeated 500 message does nothing.
                if (isAgree) {
                    isAgree = false;
                    agreeProgress.dismiss();
                    // Gson returns null for a null or empty string, which leads to the null branch
                    // below.
                    CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if(resultBean != null){
                        // The server message is shown for every code. Other codes keep the screen
                        // open.
                        if(resultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            CommonUtilsKt.showShortToast(ExamineJoinActivity.this,resultBean.getMessage());
                        } else {
                            CommonUtilsKt.showShortToast(ExamineJoinActivity.this,resultBean.getMessage());
                            return;
                        }
                    }
                    // RESULT_OK is set for the ok code, and also when the body did not
                    // parse.
                    setResult(RESULT_OK);
                    Utils.finishActivity(ExamineJoinActivity.this, agreeProgress);
                } else if (isRefuse) {
                    isRefuse = false;
                    refuseProgress.dismiss();
                    CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if(resultBean != null){
                        if(resultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            CommonUtilsKt.showShortToast(ExamineJoinActivity.this,resultBean.getMessage());
                        }
                    }
                    setResult(RESULT_OK);
                    Utils.finishActivity(ExamineJoinActivity.this, refuseProgress);
                }
            }
        }
    };
}
