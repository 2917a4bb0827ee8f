/*
 * Decides where a cold start goes and then finishes itself. A stored "isLogin" flag opens
 * SplashActivity. Otherwise, a saved login phone routes to AppLoginActivity through ARouter. With
 * neither, it fetches guide-page settings from the server and opens UserGuiDeActivity, whether or
 * not that request succeeds.
 */
package com.valnelin.labor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnelin.labor.R;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.GuideResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class LaunchActivity extends AppCompatActivity {

    /**
     * Set only from a successful guide-page response; it stays false if the request fails, and
     * goToGuide passes it to UserGuiDeActivity either way.
     */
    boolean lookingLife;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_activity);
        // A missing "isLogin" value reads as false, so a fresh install falls through to the phone
        // check and then to the guide request.
        boolean finish = (boolean) MySharedPreferences.getValue(this,"isLogin",false);
        String user = SharePreferenceManager.getLoginPhone();
        if (finish){
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }else {
            if (!StringUtils.isEmpty(user)){
                ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                finish();
            }else {
                // The request runs off the main thread and delivers on it. AutoDispose ties the
                // subscription to this activity's lifecycle, so a callback is not delivered after
                // the activity is destroyed.
                RetrofitUtils.getInstance().create(ApiService.class).guidePage()
                        .compose(RxSchedulers.io_main())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new DefaultObserver<GuideResponse>(this,false) {
                            @Override
                            public void onSuccess(GuideResponse guideResponse) {
                                GuideResponse.ResultBean resultBean = guideResponse.getResult();
                                lookingLife = resultBean.isIsPageLookingFile();
                                goToGuide();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                // A failed request still leads to the guide screen, with
                                // lookingLife left at false.
                                goToGuide();
                            }
                        });
            }
        }
    }

    /**
     * Finishes after starting the guide, so Back from the guide does not return to this screen.
     */
    private void goToGuide() {
        Intent intent = new Intent(LaunchActivity.this, UserGuiDeActivity.class);
        intent.putExtra("lookingLife", lookingLife);
        startActivity(intent);
        finish();
    }

}
