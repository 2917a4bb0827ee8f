/*
 * Lets the user edit the name and submits it through UserDao.updateNameInfo. onCreate wires the
 * title bar, where back finishes and the right text triggers save, and pre-fills the field. save
 * checks the trimmed text and the network, shows the progress dialog and remembers the submitted
 * name. The reply comes back to handler as message 500 carrying a JSON string, which is parsed
 * into CommonResultBean. Only a retCode_ok reply stores the name in shared preferences and closes
 * the screen.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.UserDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 修改姓名: edits the user's name, given in the "value" extra. 保存 sends it to the server; once the
 * server takes it, the name is stored locally too and the screen closes.
 */
public class ModifyUserNameActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private UserDao userDao;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private EditText nameEdit;
    /**
     * Set in save and read in the handler, so the stored name is the one sent even if the field
     * changes during the request.
     */
    private String updateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        userDao = UserDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("姓名");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        nameEdit = findViewById(R.id.et_name);
        String value = getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            nameEdit.setText(value);
            // Puts the cursor after the pre-filled text.
            nameEdit.setSelection(value.length());
        }
    }

    private void save() {
        // Trimming means a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtilsKt.showShortToast(this, "请输入姓名");
            return;
        }
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // Avoids calling show on a dialog that is already visible.
        if (!progress.isShowing()) {
            progress.show();
        }
        updateName = name;
        userDao.updateNameInfo(this, name, handler, progress);
    }

    /**
     * Created without a Looper argument, so messages are handled on the main thread, where the
     * activity is constructed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                // The progress is dismissed before parsing, on success and failure alike.
                progress.dismiss();
                CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                    CommonUtilsKt.showShortToast(ModifyUserNameActivity.this, "修改成功");
                    SesSharedReferences.setUserName(ModifyUserNameActivity.this, updateName);
                    Utils.finishActivity(ModifyUserNameActivity.this, progress);
                } else if (bean != null) {
                    CommonUtilsKt.showShortToast(ModifyUserNameActivity.this, bean.getMessage());
                }
            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }
    });
}
