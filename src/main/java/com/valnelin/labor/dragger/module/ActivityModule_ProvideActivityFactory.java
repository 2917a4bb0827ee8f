/*
 * Factory that lets Dagger's graph obtain the Activity by calling ActivityModule.provideActivity
 * on the module it holds.
 */
package com.valnelin.labor.dragger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityModule_ProvideActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // A null result from the module throws a NullPointerException carrying this message
        // instead of passing null on.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation entry that Dagger's component uses.
     */
    public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
        return new ActivityModule_ProvideActivityFactory(module);
    }
}
