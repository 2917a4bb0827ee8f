/*
 * Hosts the file-sending screen. The SendFileView from the layout is initialised first, then a
 * single SendFileController, given this activity and the view, is registered as the view's click
 * listener and page-change listener.
 */
package com.jalmenex.project.activities.IM;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalmenex.project.R;
import com.jalmenex.project.controller.SendFileController;
import com.jalmenex.project.view.IM.SendFileView;

//文件发送，Activity
public class SendFileActivity extends FragmentActivity{
    private SendFileView mView;
    private SendFileController mController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_file);
        mView = (SendFileView)findViewById(R.id.send_file_view);
        mView.initModule();
        // The activity is passed in as well as the view, so the controller can reach activity
        // services such as the fragment manager below.
        mController = new SendFileController(SendFileActivity.this,mView);
        mView.setOnClickListener(mController);
        mView.setOnPageChangeListener(mController);
    }

    /**
     * Adds no logic of its own and returns the same manager as getSupportFragmentManager.
     */
    public FragmentManager getSupportFragmentManger() {
        return getSupportFragmentManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
