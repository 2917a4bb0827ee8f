/*
 * Handles taps in the IM popup menu: each recognised item first closes the fragment's popup, then
 * opens either the launch-chat screen or the QR scanner.
 */
package com.jalmenex.project.controller;

import android.content.Intent;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.LaunchChatActivitiy;
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.fragments.IMFragment;
import com.jalmenex.project.view.IM.MenuItemView;

public class MenuItemController implements View.OnClickListener {
    private IMFragment mContext;

    /**
     * Only the fragment is kept; the view, list controller and width arguments are not stored.
     */
    public MenuItemController(MenuItemView menuItemView, IMFragment context, ConversationListController conversationListController, int mWidth) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.launch_chat) {
            mContext.dismissPopWindow();
            Intent intent = new Intent(mContext.getActivity(), LaunchChatActivitiy.class);
            mContext.startActivity(intent);
        } else if (id == R.id.sao_yi_sao) {
            mContext.dismissPopWindow();
            Intent intent = new Intent(mContext.getActivity(), CommonQrMipcaActivityCapture.class);
            mContext.startActivity(intent);
        }
    }
}
