/*
 * initModule finds the start-chat and scan entries in the given view and must run before
 * setListeners. setListeners gives both entries the same listener, which has to tell them apart by
 * view id.
 */
package com.jalmenex.project.view.IM;

import android.view.View;

import com.jalmenex.project.R;

/**
 * The message tab's pop-up menu: start a chat, scan a QR code.
 */
public class MenuItemView {

    private final View mView;
    private View mLaunchChat;
    private View mSaoYiSao;

    public MenuItemView(View view) {
        this.mView = view;
    }

    public void initModule() {
        mLaunchChat = mView.findViewById(R.id.launch_chat);
        mSaoYiSao = mView.findViewById(R.id.sao_yi_sao);
    }

    public void setListeners(View.OnClickListener listener) {
        mLaunchChat.setOnClickListener(listener);
        mSaoYiSao.setOnClickListener(listener);
    }
}
