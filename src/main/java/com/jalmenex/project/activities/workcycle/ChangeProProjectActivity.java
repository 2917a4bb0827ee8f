/*
 * Shows a two-tab screen for in-progress and finished items, each backed by a fragment in one
 * shared container. Tapping a tab label swaps the label colours and the header background, then
 * calls setTabSelection. That method hides both fragments in one transaction, then adds or shows
 * the chosen one and passes it a refresh flag. The add button opens a drop-down menu that starts
 * either the project-creation screen or the QR scanner, and popShow tracks whether the menu was
 * opened. After recreation, the fragments are found again by tag so they are reused rather than
 * added twice.
 */
package com.jalmenex.project.activities.workcycle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.CreatProjectOldActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.change.ChangeDoingFragment;
import com.jalmenex.project.fragments.change.ChangeFinishedFragment;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.LiuHaiScreenUtils;
import com.jalmenex.project.view.MorePop;

/**
 * 变更管理-项目
 * */
public class ChangeProProjectActivity extends BaseActivity {

    private LinearLayout back;

    private TextView doing, finish, addPro;

    private View topView;

    private ChangeDoingFragment doingFragment;
    private ChangeFinishedFragment finishFragment;

    private PopupWindow mSelectorWindow;
    /**
     * Set true only at the end of showPop. Set false only after a menu choice or a second tap on
     * the add button.
     */
    private boolean popShow = false; // false标识pop没有显示

    private Dialog lDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pro_project);

        initView();
        setEventClick();
        // After recreation the fragment manager has already restored both fragments. Pointing the
        // fields back at them by tag makes setTabSelection show the existing ones instead of
        // adding second copies under the same tags.
        if (savedInstanceState != null) {
            doingFragment = (ChangeDoingFragment) getSupportFragmentManager().findFragmentByTag("change_doing");
            finishFragment = (ChangeFinishedFragment) getSupportFragmentManager().findFragmentByTag("change_finished");
        }
        // Starts on the in-progress tab without asking it to refresh; the label colours stay as
        // the layout defines them.
        setTabSelection(0, false);
    }

    private void initView(){
        topView = findViewById(R.id.top);
        RelativeLayout title_bar = findViewById(R.id.title_bar);
        back = findViewById(R.id.layout_back);

        doing = findViewById(R.id.doing);
        finish = findViewById(R.id.tv_finish);
        addPro = findViewById(R.id.add_pro);

        LiuHaiScreenUtils.modifyTheHeight2(this,title_bar);
    }


    private void setEventClick(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the selected label stops repeated taps from re-running the transaction
                // while that tab is already showing.
                doing.setEnabled(false);
                finish.setEnabled(true);
                doing.setTextColor(getResources().getColor(R.color.red));
                finish.setTextColor(getResources().getColor(R.color.white));
                topView.setBackgroundResource(R.mipmap.plan_finish_check);
                setTabSelection(0,true);
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doing.setEnabled(true);
                finish.setEnabled(false);
                doing.setTextColor(getResources().getColor(R.color.white));
                finish.setTextColor(getResources().getColor(R.color.red));
                topView.setBackgroundResource(R.mipmap.plan_check);
                setTabSelection(1,true);
            }
        });

        addPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag decides the action: if the menu was not opened, show it; otherwise
                // reset the flag and close the menu.
                if(!popShow){
                    showPop(false);
                }else{
                    popShow = false;
                    // The isShowing check skips dismiss when the window is already gone.
                    if (mSelectorWindow.isShowing()) {
                        mSelectorWindow.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。0表示进行中，1表示已完成。
     * @param refresh 是否要刷新数据
     */
    private void setTabSelection(int index , boolean refresh) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);

        // An index other than 0 or 1 matches no case, so only the hide step runs and the container
        // shows nothing.
        switch (index) {
            case 0:
                // 进行中
                if (doingFragment == null) {
                    // 如果doingFragment为空，则创建一个并添加到界面上
                    doingFragment = new ChangeDoingFragment();
                    // A fragment constructed on the line above is not yet added, so this add
                    // always runs in this branch.
                    if(!doingFragment.isAdded()){
                        transaction.add(R.id.iMainContainer, doingFragment, "change_doing");
                    }
                } else {
                    // 如果doingFragment不为空，则直接将它显示出来
                    transaction.show(doingFragment);
                }

                // The flag is false for the initial selection in onCreate and true when a tab
                // label is tapped.
                doingFragment.setRefresh(refresh);
                break;

            case 1:
                // 已完成
                if (finishFragment == null) {
                    // 如果finishFragment为空，则创建一个并添加到界面上
                    finishFragment = new ChangeFinishedFragment();
                    if(!finishFragment.isAdded()){
                        transaction.add(R.id.iMainContainer, finishFragment, "change_finished");
                    }
                } else {
                    // 如果finishFragment不为空，则直接将它显示出来
                    transaction.show(finishFragment);
                }
                finishFragment.setRefresh(refresh);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change possibly being lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务

     */
    private void hideFragments(FragmentTransaction transaction) {
        // A null field means that tab has never been opened, so there is nothing to hide.
        if (doingFragment != null) {
            transaction.hide(doingFragment);
        }
        if (finishFragment != null) {
            transaction.hide(finishFragment);
        }
    }


    @SuppressWarnings("deprecation")
    private void showPop(boolean isChangePassword) {
        // The popup is built on first use and reused afterwards; the callback refers back to this
        // same field to dismiss it.
        if (mSelectorWindow == null) {
            mSelectorWindow = new MorePop().creatSearchPop(this, R.drawable.more_bg,
                    new String[] {"创建项目","扫一扫"},new int[]{
                            R.mipmap.creat, R.mipmap.join}, 1,isChangePassword, new DialogCallBack() {
                        @Override
                        public void opType(int type) {
                            // Type 1 leads to addProject and type 2 to joinProject. Both first
                            // dismiss the menu and reset popShow so the flag matches the window on
                            // return.
                            switch (type) {
                                case 1:
                                    mSelectorWindow.dismiss();
                                    popShow = false;
                                    addProject();
                                    break;

                                case 2:
                                    mSelectorWindow.dismiss();
                                    popShow = false;
                                    joinProject();
                                    break;
                            }

                        }
                    });
        }
        // The menu drops down anchored below the add button.
        mSelectorWindow.showAsDropDown(addPro);

        popShow = true;
    }


    private void addProject(){
        Intent intent = new Intent(this, CreatProjectOldActivity.class);
        startActivity(intent);
    }


    private void joinProject(){
        // Opens the scanner screen, CommonQrMipcaActivityCapture.
        Intent intent = new Intent(this, CommonQrMipcaActivityCapture.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {

        // The popup is dismissed before the activity is destroyed, so its window does not outlive
        // the activity it is attached to.
        if (mSelectorWindow !=null &&mSelectorWindow.isShowing()) {
            mSelectorWindow.dismiss();
        }

        super.onDestroy();
    }

}
