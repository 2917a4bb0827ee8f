/*
 * Hosts the friend-selection screen. The layout's SelectFriendView is set up with the base
 * activity's mRatio and mDensity, then a single SelectFriendController is attached to it as its
 * click, side-bar touch and text-change listener.
 */
package com.jalmenex.project.activities.IM;

import android.os.Bundle;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.controller.SelectFriendController;
import com.jalmenex.project.view.IM.SelectFriendView;

public class SelectFriendActivity extends BaseActivity{
    private SelectFriendView mView;
    private SelectFriendController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);

        mView = (SelectFriendView) findViewById(R.id.select_friend_view);
        mView.initModule(mRatio,mDensity);
        // The controller is created after initModule, so the child views the view set up already
        // exist when the controller is given the view.
        mController = new SelectFriendController(mView,this);
        mView.setListeners(mController);
        mView.setSideBarTouchListener(mController);
        mView.setTextWatcher(mController);
    }
}
