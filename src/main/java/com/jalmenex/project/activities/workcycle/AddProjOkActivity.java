/*
 * Shows a completion screen after an add action, adjusting its texts from intent extras; both the
 * back arrow and the 完成 button simply close it.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

/*
*添加 成功
* */
public class AddProjOkActivity extends BaseActivity {

    private TextView wacheng,tvTs,tvTsnr;
    private TitleBarUtils titleBarUtils;
    private String xm_mc="";
    private String porManager ="";
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_proj_ok);
        xm_mc = getIntent().getStringExtra("xm_mc");
        // Used below only as a flag, compared against the literal string "isPorManager".
        porManager = getIntent().getStringExtra("isPorManager");
        name = getIntent().getStringExtra("name");
        inittital();
    }
    private void inittital() {
        wacheng = (TextView) findViewById(R.id.wancheng);
        tvTs = (TextView) findViewById(R.id.tv_ts);
        tvTsnr = (TextView) findViewById(R.id.tv_tsnr);
        titleBarUtils = new TitleBarUtils(AddProjOkActivity.this);
        // Only this branch fills tv_ts and tv_tsnr, with a message naming the project (xm_mc) and
        // the receiving account (name). Otherwise only the title changes and both labels keep
        // their layout text.
        if ("isPorManager".equals(porManager)) {
            titleBarUtils.setMiddleTitleText("项目管理员变更申请");
            tvTs.setText("项目管理员变更申请发送成功");
            tvTsnr.setText("“" + xm_mc + "”项目的项目管理员的变更申请已发送至“" + name + "”的账号");
        } else {
            titleBarUtils.setMiddleTitleText("添加成功");
        }

        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wacheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
