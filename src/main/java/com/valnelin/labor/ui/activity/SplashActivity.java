/*
 * Shows a splash layout, then opens either MainActivity or the login route according to the stored
 * isLogin flag, and finishes itself. The delay comes from a Handler message posted once per second
 * until totalTime falls to zero or below.
 */
package com.valnelin.labor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.utils.MySharedPreferences;

public class SplashActivity extends BaseActivity {
    private Context mContext;
    /**
     * Used only as the message's what code, not as a number of seconds.
     */
    private final int TIME_COUNT_DOWN = 4;
    /**
     * Starting at 0, the first decrement gives -1, so the very first message ends the wait about
     * one second after onCreate.
     */
    private int totalTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_splash);
        mContext = this;
        // With no delay, updateThread only queues the first countdown message one second later.
        handler.postDelayed(updateThread, 0);
    }

    Handler handler = new Handler();
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
        }
    };
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_COUNT_DOWN:
                    totalTime--;
                    if (totalTime <= 0) {
                        // The cast assumes isLogin was stored as a Boolean.
                        if ((Boolean) MySharedPreferences.getValue(mContext, "isLogin", false)) {
                            gotoHome();
                        } else {
                            ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                        }
                        // Runs after either navigation, so pressing back on the next screen does
                        // not return here.
                        finish();

                    } else {
                        // Reached only while totalTime is still positive, and each pass waits one
                        // more second.
                        mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
                    }
                    break;
            }
            return false;
        }
    });

    private void gotoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
