/*
 * Approvals home of the current project. onCreate sets a title bar whose back arrow finishes the
 * screen, and makes the activity the click listener of its five rows. onClick maps the tapped
 * row's view id to one approval screen and opens it with a plain Intent that carries no extras.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * 审批：the approvals home. Lists the approval screens of the current project: my approvals,
 * launched by me, copied to me, and the two forms that start a flow (purchase request, order).
 */
public class ExamineActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("审批");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All the rows share this one listener, so adding a row needs both a line here and a
        // branch in onClick.
        findViewById(R.id.layout_my_examine).setOnClickListener(this);
        findViewById(R.id.layout_my_launch).setOnClickListener(this);
        findViewById(R.id.layout_my_copy).setOnClickListener(this);
        findViewById(R.id.layout_purchase).setOnClickListener(this);
        findViewById(R.id.layout_order).setOnClickListener(this);
    }

    /**
     * A view id outside the five rows falls through the if chain and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_my_examine) {
            startActivity(new Intent(this, MyExamineActivity.class));
        } else if (id == R.id.layout_my_launch) {
            startActivity(new Intent(this, MyLauchExamineActivity.class));
        } else if (id == R.id.layout_my_copy) {
            startActivity(new Intent(this, MyCopyAcvitity.class));
        } else if (id == R.id.layout_purchase) {
            startActivity(new Intent(this, MyPurchaseActivity.class));
        } else if (id == R.id.layout_order) {
            startActivity(new Intent(this, OrderExamineActivity.class));
        }
    }
}
