/*
 * Builds the message tab: a chat list driven by ConversationListController, and a drop-down menu
 * in a PopupWindow with its own MenuItemController, both given the screen width in pixels. When
 * the view is created, and each time the tab is shown again, it signs in to the message service
 * under an account built from the stored project id and phone. The controller reloads the list
 * when sign-in succeeds, when the tab resumes while visible, and when a create or delete
 * conversation event arrives. EventBus registration is tied to the view's lifetime.
 */
package com.jalmenex.project.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.Event;
import com.jalmenex.project.bean.EventType;
import com.jalmenex.project.controller.ConversationListController;
import com.jalmenex.project.controller.MenuItemController;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.IM.ConversationListView;
import com.jalmenex.project.view.IM.MenuItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * 消息: the home screen's message tab. The header opens the message kinds, the list below holds
 * the user's chats (from the message service, which it signs in to as the current project's
 * member when not signed in so), and the title's button opens the menu (start a chat, scan).
 */
public class IMFragment extends BaseFragment {

    private ConversationListView mConvListView;
    private ConversationListController mConvListController;
    private PopupWindow mMenuPopWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conv_list, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        mConvListView = new ConversationListView(rootView, getActivity());
        mConvListView.initModule();
        mConvListController = new ConversationListController(mConvListView, this, width);
        // One controller serves as the list, item-click and long-click listener.
        mConvListView.setListener(mConvListController);
        mConvListView.setItemListeners(mConvListController);
        mConvListView.setLongClickListener(mConvListController);

        View menuView = inflater.inflate(R.layout.drop_down_menu, container, false);
        mMenuPopWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent ColorDrawable (colour 0) gives the popup a background, which together with
        // setOutsideTouchable lets a touch outside the popup close it.
        mMenuPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mMenuPopWindow.setOutsideTouchable(true);
        MenuItemView menuItemView = new MenuItemView(menuView);
        menuItemView.initModule();
        menuItemView.setListeners(new MenuItemController(menuItemView, this, mConvListController, width));

        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // it has a view.
        EventBus.getDefault().register(this);
        signInToMessages();
        mConvListView.initMessageItemView();
        return rootView;
    }

    /** Signs in to the message service as pid_phone (as the chat screens do) unless signed in so, then reloads the chats. */
    private void signInToMessages() {
        String userPhone = SesSharedReferences.getUserPhone(getActivity());
        // The account is the pid, an underscore, then the phone; for example, pid 7 and phone
        // 5550100 give 7_5550100. The password is "pwd_" followed by the phone.
        String account = SesSharedReferences.getPid(getActivity()) + "_" + userPhone;
        // Sign-in is skipped when the current user's name already equals this account; a different
        // signed-in user falls through to login.
        if (JMessageClient.getMyInfo() != null && account.equals(JMessageClient.getMyInfo().getUserName())) {
            return;
        }
        JMessageClient.login(account, "pwd_" + userPhone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Code 0 means success; the isAdded and null checks keep a late callback from
                // touching a fragment that has left its activity.
                if (responseCode == 0 && mConvListController != null && isAdded()) {
                    mConvListController.initConvListAdapter();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            signInToMessages();
            // The list reloads at once, before any sign-in result arrives; a login started just
            // above reloads it again when it succeeds.
            mConvListController.initConvListAdapter();
            mConvListView.initMessageItemView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload; onHiddenChanged reloads it when it is shown.
        if (!isHidden()) {
            mConvListController.initConvListAdapter();
        }
    }

    /** A chat made or dropped elsewhere (e.g. from a friend's details) shows in the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Other event types are ignored.
        if (event.getType() == EventType.createConversation || event.getType() == EventType.deleteConversation) {
            mConvListController.initConvListAdapter();
        }
    }

    public void showMenuPopWindow() {
        // A call while the menu is open closes it instead of showing it again.
        if (mMenuPopWindow.isShowing()) {
            mMenuPopWindow.dismiss();
        } else {
            // This needs the fragment's view: getView() is null before onCreateView returns and
            // after onDestroyView.
            mMenuPopWindow.showAsDropDown(getView().findViewById(R.id.title_right_imageview));
        }
    }

    public void dismissPopWindow() {
        if (mMenuPopWindow.isShowing()) {
            mMenuPopWindow.dismiss();
        }
    }

    public ConversationListView getmConvListView() {
        return mConvListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Closes the menu so it is not left showing after the view is gone.
        dismissPopWindow();
    }
}
