/*
 * Factory that gives Dagger's graph the MyApplication instance from
 * AppModule.provideApplicationContext, called on the module it holds.
 */
package com.valnelin.labor.dragger.module;

import com.valnelin.labor.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<MyApplication> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MyApplication get() {
        // A null result from the module throws a NullPointerException with this message, so
        // injected fields are never null.
        return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation entry that Dagger's component uses.
     */
    public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }
}
