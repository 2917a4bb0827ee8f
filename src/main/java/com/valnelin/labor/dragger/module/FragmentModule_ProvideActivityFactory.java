/*
 * Factory that gives Dagger's graph the fragment's Activity by calling
 * FragmentModule.provideActivity.
 */
package com.valnelin.labor.dragger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideActivityFactory implements Factory<Activity> {
    private final FragmentModule module;

    public FragmentModule_ProvideActivityFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // A null result, as from a detached fragment, throws a NullPointerException with this
        // message rather than injecting null.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation entry that Dagger's component uses.
     */
    public static FragmentModule_ProvideActivityFactory create(FragmentModule module) {
        return new FragmentModule_ProvideActivityFactory(module);
    }
}
