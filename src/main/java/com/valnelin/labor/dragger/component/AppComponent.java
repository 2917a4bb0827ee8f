package com.valnelin.labor.dragger.component;

import com.valnelin.labor.MyApplication;
import com.valnelin.labor.dragger.module.AppModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide component: supplies the worker side's application object.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    MyApplication getContext();
}
