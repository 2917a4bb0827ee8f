/*
 * Asks the user to pick one of two roles and returns the choice to the caller as the "type" extra
 * with result code 0: "0" for qiye_view and "2" for proj_view. Choosing an unchecked option checks
 * it and finishes at once. Clicking an option that is already checked only unchecks it and clears
 * usertype.
 */
package com.jalmenex.project.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class ChooseRoleActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarUtils titleBarUtils;
    private CheckedTextView qiye_view,proj_view;
    private String usertype;
    /**
     * One Intent is reused for the result and filled only when an option is chosen, so leaving
     * through the title bar back image returns no "type" extra.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        qiye_view= (CheckedTextView) findViewById(R.id.qiye_view);
        proj_view= (CheckedTextView) findViewById(R.id.proj_view);
        qiye_view.setOnClickListener(this);
        proj_view.setOnClickListener(this);
        titleBarUtils=new TitleBarUtils(this);
        intent = new Intent();
        titleBarUtils.setMiddleTitleText("选择角色");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.qiye_view:
                if(qiye_view.isChecked()){
                    qiye_view.setChecked(false);
                    usertype = null;
                }else{
                    qiye_view.setChecked(true);
                    usertype = "0";
                    intent.putExtra("type", usertype);
                    // Both options set result code 0, so the caller can tell the roles apart only
                    // by the extra.
                    setResult(0, intent);
                    finish();
                }
                break;
            case R.id.proj_view:
                if(proj_view.isChecked()){
                    proj_view.setChecked(false);
                    usertype = null;
                }else{
                    proj_view.setChecked(true);
                    usertype = "2";
                    intent.putExtra("type", usertype);
                    setResult(0, intent);
                    finish();
                }
                break;

        }
    }
}
