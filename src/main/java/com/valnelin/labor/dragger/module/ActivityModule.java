/*
 * Dagger module that hands the screen given at construction to ActivityComponent.
 */
package com.valnelin.labor.dragger.module;

import android.app.Activity;

import com.valnelin.labor.dragger.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the screen being injected.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
