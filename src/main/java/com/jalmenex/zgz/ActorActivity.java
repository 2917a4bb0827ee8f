/*
 * Lets a new user pick a role before registering. Tapping either role image highlights it, then
 * opens RegisterActivity with a "userType" extra: 0 for the project image, 1 for the enterprise
 * image. It then finishes this screen, so going back from registration does not return here.
 */
package com.jalmenex.zgz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalmenex.project.activities.user.RegisterActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class ActorActivity extends BaseActivity implements View.OnClickListener {
    ImageView mIvProject, mIvEnterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor);
        // The title text is Chinese for "select role".
        new TitleBarUtils(ActorActivity.this).setMiddleTitleText("选择角色");
        mIvProject = (ImageView) findViewById(R.id.activity_actor_iv_project);
        mIvEnterprise = (ImageView) findViewById(R.id.activity_actor_iv_enterprise);

        // Both images share this activity as their listener, so onClick must tell them apart by
        // view id.
        mIvProject.setOnClickListener(this);
        mIvEnterprise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_actor_iv_project://watch project
                mIvProject.setImageResource(R.mipmap.btn_role_project_on);
                intent = new Intent(ActorActivity.this, RegisterActivity.class);
                intent.putExtra("userType", 0);
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so the
                // choice cannot be reopened with Back.
                finish();
                break;
            case R.id.activity_actor_iv_enterprise://watch enter
                mIvEnterprise.setImageResource(R.mipmap.btn_role_project_on);
                intent = new Intent(ActorActivity.this, RegisterActivity.class);
                intent.putExtra("userType", 1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
