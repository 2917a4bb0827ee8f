/*
 * Lets the user add a subcontract project by entering a project number under the parent project
 * passed in as "parent_id". The Next button rejects an empty entry or one equal to the parent id.
 * Otherwise it shows a progress dialog and calls OrganDao.getXmInfo with type "2", passing this
 * activity's handler. The handler expects message 300 with a JSON string. It parses that string
 * into CheckProjectResult. On the OK return code it opens CreatProjectTwoActivity with the project
 * info, the entered number and the parent id, then finishes. On any other code it shows the
 * returned message as a centred toast.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckProjectResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 添加分包项目
 */

public class AddFenBaotActivity extends BaseActivity {


    private EditText proj_text;
    private TextView next_text;
    private DialogProgress progress;
    private Gson gson;
    private OrganDao organDao;
    private String xmCode;
    private String parent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fen_baot);
        // May be null; the self-check in the click handler then never blocks a number.
        parent_id = getIntent().getStringExtra("parent_id");
        initTitle();
        initView();

    }

    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("添加专业分包");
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
        progress = new DialogProgress(this, R.style.DialogTheme);
        proj_text = (EditText) findViewById(R.id.proj_number);
        next_text = (TextView) findViewById(R.id.next);
        organDao = OrganDao.getInstance();
        next_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proj_text.getText().toString().length() > 0) {
                    if (parent_id != null && parent_id.equals(proj_text.getText().toString())) {
                        CommonUtilsKt.showShortToast(AddFenBaotActivity.this, "不可以添加自己为分包项目");
                    } else {
                        progress.show();

                        // Type "2" and the parent id are passed to the lookup together with the
                        // handler, which receives the reply as message 300.
                        organDao.getXmInfo(AddFenBaotActivity.this, "2", proj_text.getText().toString(), parent_id, handler, progress);
                    }
                } else {
                    CommonUtilsKt.showShortToast(AddFenBaotActivity.this, "请输入项目编号");
                }
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    progress.dismiss();
                    // msg.obj must be the JSON reply string; the dialog is dismissed before
                    // parsing, so it closes even when the lookup fails.
                    CheckProjectResult checkResult = gson.fromJson((String) msg.obj, CheckProjectResult.class);
                    if (checkResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        Intent intent = new Intent(AddFenBaotActivity.this, CreatProjectTwoActivity.class);
                        // The next screen receives the entered number as "id" and the parent as
                        // "fid"; the text field is read again here, so its value at reply time is
                        // what is passed.
                        intent.putExtra("info", checkResult.getResult().getProjInfo());
                        intent.putExtra("id", proj_text.getText().toString());
                        intent.putExtra("fid", parent_id);
                        startActivity(intent);
                        Utils.finishActivity(AddFenBaotActivity.this, progress);
                    } else {
                        // The message stays on the same screen so the user can correct the number
                        // and try again.
                        Toast toast = Toast.makeText(AddFenBaotActivity.this, null, Toast.LENGTH_SHORT);
                        toast.setText(checkResult.getMessage());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    break;

            }
            return false;
        }
    });

}
