/*
 * Splash screen that routes the user after about three seconds. A first-time user, meaning not
 * logged in and with no stored phone number, goes straight to the guide screen. Otherwise a
 * one-second countdown starts, and when it ends the stored userType and login flag choose the next
 * screen: home for types 0/1, the labor main screen for type 2, or the login screen. For types 0/1
 * it also requests a sign key if none is stored yet.
 */
package com.jalmenex.zgz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.utils.MySharedPreferences;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.activities.HomeActivity;
import com.valnelin.labor.ui.activity.UserGuiDeActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;

/**
 * @description: app闪屏页
 */

public class AppSplashActivity extends BaseActivity {

    private int userType;
    /**
     * This is the message code that marks countdown ticks, not a count. The remaining ticks are
     * kept in totalTime.
     */
    private final int TIME_COUNT_DOWN = 4;
    private int totalTime=3;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_project);

        if (!SesSharedReferences.getUsrLoginState(AppSplashActivity.this) && SesSharedReferences.getUserPhone(AppSplashActivity.this) == null) {
            Intent intent = new Intent(this, UserGuiDeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The countdown is started before the network check below. The early return on no
            // network therefore still lets the splash move on after the delay.
            handler.postDelayed(updateThread, 0);
            // userType defaults to 0 when nothing is stored, so a user without a saved type is
            // handled like a type-0 user.
            userType = SesSharedReferences.getUserType(AppSplashActivity.this,0);
            if (userType == 0 || userType == 1) {
                if (!Utils.getInstance().isNetworkAvailable(this)) {
                    CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
                    return;
                }
                String signKey = SesSharedReferences.getSignKey(AppSplashActivity.this);
                if (signKey == null){
                    // mHandler is passed to the sign-key request. Any message it posts there with
                    // a code other than TIME_COUNT_DOWN falls through handleMessage without
                    // effect.
                    SignKeyDao.getInstance().getSignKey2(mHandler, this, 1);
                }
            }
        }
    }

    Runnable updateThread = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
        }
    };

    /**
     * 定时器计时
     */
    Handler mHandler = new Handler() {
        // Each TIME_COUNT_DOWN message lowers totalTime by one and schedules the next tick one
        // second later. Starting from 3, the counter goes to 2 and 1, and on the third tick
        // reaches 0. Navigation then happens about three seconds after the first tick was
        // scheduled.
        public void handleMessage(Message msg) {
            if (msg.what == TIME_COUNT_DOWN) {
                totalTime--;
                if (totalTime <= 0) {
                    if (userType == 0 || userType == 1) {
                        if (SesSharedReferences.getUsrLoginState(AppSplashActivity.this)) {
                            startActivity(new Intent(AppSplashActivity.this, HomeActivity.class));
                        }else{
                            startActivity(new Intent(AppSplashActivity.this, AppLoginActivity.class));
                        }
                    }else if (userType == 2) {
                        // Type 2 reads its login flag from a different preferences store than
                        // types 0/1. A login saved in one store does not affect routing for the
                        // other type.
                        if ((boolean)MySharedPreferences.getValue(AppSplashActivity.this,"isLogin",false)){
                            startActivity(new Intent(AppSplashActivity.this, MainActivity.class));
                        }else{
                            startActivity(new Intent(AppSplashActivity.this, AppLoginActivity.class));
                        }
                    }else{
                        // An unknown userType always goes to the login screen.
                        startActivity(new Intent(AppSplashActivity.this, AppLoginActivity.class));
                    }
                    finish();
                } else {
                    mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending runnable and tick messages stops a delayed tick from starting a new
        // screen after this activity is gone.
        handler.removeCallbacks(updateThread);
        mHandler.removeMessages(TIME_COUNT_DOWN);
        super.onDestroy();
    }

    private void gotoHome() {
        if (userType == 0 || userType == 1) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (userType == 2) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


}
