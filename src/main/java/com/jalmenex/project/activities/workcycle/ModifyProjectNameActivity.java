/*
 * Edits the project name passed in the project_name extra and saves it through
 * ProjectDao.updateProjectInfo. The right-hand title text is the save button. It is dimmed to 0.2
 * alpha and disabled while the field is empty, and set to full alpha and enabled once it has text.
 * Saving fills only the project id, the name and the group id. The reply is handled as message
 * 500, where success shows a toast, sets RESULT_OK and closes the screen.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

/**
 * 修改项目名称
 */

public class ModifyProjectNameActivity extends BaseActivity{

    private TitleBarUtils titleBarUtils;
    private DialogProgress progress ;
    private ProjectDao projectDao ;
    private Gson gson = new Gson();

    private XClearEditText name;
    private String projectName ;
    private TextView rihtTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_project_name);
        // getPreData and init must come before initTile and initView, which read projectName and
        // titleBarUtils.
        getPreData();
        init();
        initTile();
        initView();
        setEventClick();
    }

    private void setEventClick() {
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                // The name is sent after trimming surrounding spaces.
                String name = ModifyProjectNameActivity.this.name.getText().toString().trim();

                progress.show();
                String groupId ;
                // A stored group id of 0 is sent as an empty string, and any other value as its
                // decimal text; for example, 12 becomes "12".
                if (SesSharedReferences.getGroupId(ModifyProjectNameActivity.this) == 0){
                    groupId = "" ;
                }else{
                    groupId = "" + SesSharedReferences.getGroupId(ModifyProjectNameActivity.this);
                }
                // Apart from the project id, the name and the group id, every field is passed as
                // an empty string. The reply arrives on handler as message 500.
                projectDao.updateProjectInfo(ModifyProjectNameActivity.this, SesSharedReferences.getPid(ModifyProjectNameActivity.this), name,"","","","","","","","","",groupId,"",handler,progress );
            }
        });
    }

    public void getPreData(){
        projectName = getIntent().getStringExtra("project_name");
    }


    public void init(){
        titleBarUtils = new TitleBarUtils(this);
        projectDao = ProjectDao.getInstance();
    }

    public void initTile(){
        titleBarUtils.setMiddleTitleText("项目名称");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextAlph(0.2f);
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
    }


    public void initView(){
        if (progress == null){
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        name = (XClearEditText) findViewById(R.id.name);
        // Looks up the save text that TitleBarUtils shows in the title bar, so its enabled state
        // can be switched here.
        rihtTextView = (TextView) findViewById(R.id.title_right_textview);

        // The starting state follows the prefilled name: full alpha and enabled if one was passed,
        // otherwise it stays dimmed at 0.2 from initTile and disabled.
        if (!TextUtils.isEmpty(projectName)){
            name.setText(projectName);
            titleBarUtils.setRightTextAlph(1f);
            rihtTextView.setEnabled(true);
        }else{
            rihtTextView.setEnabled(false);
        }
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the save button in step with the field: any text enables it at full alpha,
                // and an empty field disables and dims it.
                if (editable.length() > 0){
                    titleBarUtils.setRightTextAlph(1f);
                    rihtTextView.setEnabled(true);
                }else {
                    titleBarUtils.setRightTextAlph(0.2f);
                    rihtTextView.setEnabled(false);
                }
            }
        });
    }



    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // The dialog is dismissed before parsing, so it closes whatever the result
                    // code is.
                    progress.dismiss();
                    CommonResultBean projectInfoResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (projectInfoResultBean != null){
                        if (projectInfoResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            CommonUtilsKt.showShortToast(ModifyProjectNameActivity.this,"修改成功");
                            setResult(RESULT_OK);
                            Utils.finishActivity(ModifyProjectNameActivity.this,progress);
                            return;
                        }else {
                            // On a failure code the server's message is shown and the screen stays
                            // open.
                            CommonUtilsKt.showShortToast(ModifyProjectNameActivity.this,projectInfoResultBean.getMessage());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
