package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * Opens the device-activation layout with a title bar whose back arrow finishes the activity, and
 * looks up the shebeiid text view in onCreate.
 */
public class JoinShebeitActivity extends BaseActivity {
    private TextView id_textview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_shebeit);
        initTitle();
        id_textview = (TextView)findViewById(R.id.shebeiid);
    }

    private void initTitle(){
        // The title bar is kept in a local variable because nothing uses it after the title, icon
        // and listener are set.
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("设备激活");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
