/*
 * Lets the user replace a project's manager by entering a phone number, with server replies
 * reaching a Handler as JSON strings in msg.obj. When the typed text reaches eleven digits and
 * passes the phone pattern, a check runs and its reply fills in the registered name. Tapping the
 * next button runs the same check and, if the number is registered, goes on to request the change.
 * The isClick flag is read when the check reply arrives, and it is the only thing that tells these
 * two paths apart. A successful change opens AddProjOkActivity with the project name and the new
 * manager's name, then closes this screen.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckManagerResult;
import com.jalmenex.project.bean.ProMagChangeBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class ChangeManagerActivity extends BaseActivity {
    private EditText manager_phone;
    private TextView manger_name;
    private TextView ok_text;
    private String magPhone;
    private DialogProgress progress;
    private OrganDao organDao;
    private Gson gson;
    /**
     * Replies with what 500 are parsed as CheckManagerResult and those with 504 as
     * ProMagChangeBean; any other code is ignored. The no-argument Handler is bound to the looper
     * of the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:
                    CheckManagerResult result = gson.fromJson((String) msg.obj, CheckManagerResult.class);
                    // A reply that parses to null is dropped without a message; a non-ok retCode
                    // shows the server's message instead.
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // An ok reply with no result object means no user is registered under that
                        // number, so the toast says so and no change is sent.
                        if (result.getResult() == null) {
                            Toast toast = Toast.makeText(ChangeManagerActivity.this, null, Toast.LENGTH_SHORT);
                            toast.setText("您要变更的项目管理员还未注册");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // The flag's value when the reply arrives decides the outcome, not its
                            // value when the request was sent. True (button path) shows the dialog
                            // and submits the change for xm_id and magPhone. False (typing path)
                            // only shows the registered name.
                            if (isClick) {
                                progress.show();
                                organDao.ChangeManager(ChangeManagerActivity.this, xm_id, magPhone, handler, progress);
                            } else {
                                manger_name.setText(result.getResult().getName());
                            }
                        }
                    } else if (result != null) {
                        CommonUtilsKt.showShortToast(ChangeManagerActivity.this, result.getMessage().toString());
                    }
                    break;
                case 504:
                    // The dialog is dismissed before parsing, so it closes on every outcome of the
                    // change request.
                    progress.dismiss();
                    ProMagChangeBean bean = gson.fromJson((String) msg.obj, ProMagChangeBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A missing result counts as code 0. Otherwise the result code's string is
                        // parsed, so "200" becomes 200 and selects the success path, while any
                        // other number shows the result's own message.
                        int code = bean.getResult() == null ? 0 : Integer.parseInt(bean.getResult().getCode().toString());
                        if (bean.getResult() == null || code != 200) {
                            CommonUtilsKt.showShortToast(ChangeManagerActivity.this, bean.getResult() == null ? bean.getMessage() : bean.getResult().getMessage());
                        } else {
                            Intent intent = new Intent(ChangeManagerActivity.this, AddProjOkActivity.class);
                            intent.putExtra("xm_mc", xm_mc);
                            intent.putExtra("isPorManager", "isPorManager");
                            // The success screen receives the manager name from the server reply,
                            // not the typed phone number.
                            intent.putExtra("name", bean.getResult().getManager());
                            ChangeManagerActivity.this.startActivity(intent);
                            Utils.finishActivity(ChangeManagerActivity.this, progress);
                        }
                    } else if (bean != null) {
                        CommonUtilsKt.showShortToast(ChangeManagerActivity.this, bean.getMessage());
                    }
                    break;

            }
        }
    };
    /**
     * Both are read from the launching intent: xm_id is sent with the change request, and xm_mc is
     * only forwarded to the success screen.
     */
    private String xm_id;
    private String xm_mc;
    /**
     * It starts as true, so a check reply that arrives before any typing is handled as a button
     * press.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_manager);
        manager_phone = (EditText) findViewById(R.id.manager_number);
        manger_name = (TextView) findViewById(R.id.manager_name);
        ok_text = (TextView) findViewById(R.id.next);
        initTitle();
        // organDao, gson and progress are assigned before the listeners are attached, because the
        // handler and both listeners use them.
        organDao = OrganDao.getInstance();
        gson = new Gson();
        progress = new DialogProgress(this, R.style.DialogTheme);
        xm_id = getIntent().getStringExtra("xm_id");
        xm_mc = getIntent().getStringExtra("xm_mc");
        manager_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup starts only when the text is exactly 11 characters; shorter or longer
                // text is ignored, and a valid number is kept in magPhone for the later change.
                if (s.length() == 11) {

                    if (Utils.getInstance().isValid(Constants.phoneExpress, s.toString())) {
                        // This marks the coming reply as a lookup, so the handler fills in the
                        // name instead of submitting the change.
                        isClick = false;
                        magPhone = s.toString();
                        organDao.CheckManager(ChangeManagerActivity.this, s.toString(), handler, progress);
                    } else {
                        CommonUtilsKt.showShortToast(ChangeManagerActivity.this, "请输入正确的手机号码");
                    }
                }
            }
        });
        ok_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read again rather than relying on magPhone, which only holds the
                // last valid 11-character entry.
                magPhone = manager_phone.getText().toString();
                if (StringUtils.isEmpty(magPhone)) {
                    CommonUtilsKt.showShortToast(ChangeManagerActivity.this, "请输入手机号码");
                } else {
                    // Text of exactly 11 characters goes to the check without the pattern test
                    // used while typing. Longer text matches neither branch, so the tap does
                    // nothing.
                    if (magPhone.length() < 11) {
                        CommonUtilsKt.showShortToast(ChangeManagerActivity.this, "请输入正确的手机号码");
                    } else if (magPhone.length() == 11) {
                        // The flag is set before the check so that its reply continues into the
                        // change request.
                        isClick = true;
                        organDao.CheckManager(ChangeManagerActivity.this, magPhone, handler, progress);
                    }

                }
            }
        });
    }

    private void initTitle() {
        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setMiddleTitleText("项目管理员变更");
        utils.setLeftImageRes(R.mipmap.back);
        utils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeManagerActivity.this.finish();
            }
        });
    }
}
