/*
 * Provides the MyApplication passed to the constructor as an application-wide singleton. It
 * carries the @ContextLife("Application") qualifier, so an injection point must use that same
 * qualifier to receive it.
 */
package com.valnelin.labor.dragger.module;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.dragger.ContextLife;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 让需要注入的类知道从哪生产对象，哪儿有注入的对象
 */
@dagger.Module
public class AppModule {

    private final MyApplication application;
    public AppModule(MyApplication application) {
        this.application = application;
    }

    @ContextLife("Application")
    @Provides
    @Singleton
    MyApplication provideApplicationContext() {
        return application;
    }

}
