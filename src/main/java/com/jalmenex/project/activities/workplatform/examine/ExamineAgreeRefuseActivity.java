package com.jalmenex.project.activities.workplatform.examine;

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
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

/**
 * Writes the opinion for one step of an approval flow and sends it. The "type" extra says which
 * step (as ExamineDetailActivity and SelectDelivermanActvity pass it): 1 agree, 2 refuse,
 * 3 deliver to the person in "name"/"id", 7 revoke — these go to ExamineDao.handle with the type as
 * handleType; 4, 5 and 6 are comments (approver, initiator, copied user) and go to addComment.
 * When the server accepts, the detail screen is told through the "comment_refresh" broadcast
 * (flag "hand" after a decision, "comment" after a comment) and the lists through
 * "examine_update".
 */
public class ExamineAgreeRefuseActivity extends BaseActivity {

    private int type;
    private String procInstId;
    private String procDefId;
    private String assignee;
    private String assigneeId;

    private XClearEditText content;
    private DialogProgress progress;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_agree_refuse);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 4);
        procInstId = intent.getStringExtra("procInstId");
        procDefId = intent.getStringExtra("procDefId");
        assignee = intent.getStringExtra("name");
        assigneeId = intent.getStringExtra("id");

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText(title());
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = new DialogProgress(this, R.style.DialogTheme);
        content = (XClearEditText) findViewById(R.id.agree_refuse_content);
        TextView submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private String title() {
        switch (type) {
            case 1:
                return "同意";
            case 2:
                return "拒绝";
            case 3:
                return "转交给" + (assignee == null ? "" : assignee);
            case 7:
                return "撤销";
            default:
                return "评论";
        }
    }

    private boolean isDecision() {
        return type == 1 || type == 2 || type == 3 || type == 7;
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // A comment needs words; a decision may go without an opinion.
        if (!isDecision() && TextUtils.isEmpty(text)) {
            CommonUtilsKt.showShortToast(this, "请输入评论内容");
            return;
        }
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        if (isDecision()) {
            ExamineDao.getInstance().handle(this, procInstId, assignee, assigneeId, text, type + "", null, handler, progress);
        } else {
            ExamineDao.getInstance().addComment(this, procInstId, procDefId, text, null, handler, progress);
        }
    }

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 504 answers handle, 300 answers addComment.
            if (msg.what == 504 || msg.what == 300) {
                progress.dismiss();
                CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                if (bean != null && ResultCode.retCode_ok.equals(bean.getRetCode())) {
                    Intent refresh = new Intent("comment_refresh");
                    refresh.putExtra("flag", isDecision() ? "hand" : "comment");
                    sendBroadcast(refresh);
                    sendBroadcast(new Intent("examine_update"));
                    CommonUtilsKt.showShortToast(ExamineAgreeRefuseActivity.this, "提交成功");
                    finish();
                } else if (bean != null) {
                    CommonUtilsKt.showShortToast(ExamineAgreeRefuseActivity.this, bean.getMessage());
                }
            }
            return false;
        }
    });
}
