/*
 * Dagger module that supplies the Activity hosting the fragment passed to its constructor.
 */
package com.valnelin.labor.dragger.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valnelin.labor.dragger.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity of the fragment being injected.
 */
@Module
public class FragmentModule {
    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // Fragment.getActivity() returns null while the fragment is not attached, and the factory
        // then throws.
        return mFragment.getActivity();
    }
}
