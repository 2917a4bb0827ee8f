package com.jalmenex.project.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.zgz.BuildConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's stand-in for BaseApplication (it takes Test + the Application's name from this
 * package): the device the app runs on here. Before the app's own onCreate it starts the backend
 * stand-in and stores the app's server setting pointing at it, and it puts ARouter's route list
 * where an installed app keeps it after its first scan of its dex files (no dex exists here).
 */
public class TestBaseApplication extends BaseApplication {

    /** The route classes that ARouter's processor generated (com.alibaba.android.arouter.routes). */
    private static final String[] ROUTES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$nifengProject",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$nifengWorker",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$nifengProject",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$nifengWorker",
            // arouter-api's own routes: its interceptor service, which every navigation goes through
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    @Override
    public void onCreate() {
        SesSharedReferences.setChangeIp(this, BackendServer.start().clientUrl());
        Set<String> routes = new HashSet<>();
        for (String route : ROUTES) {
            try {
                Class.forName(route, false, getClassLoader());
                routes.add(route);
            } catch (ClassNotFoundException notBuiltYet) {
                // its screens are not in the build yet (staged-out.txt)
            }
        }
        SharedPreferences arouter = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        arouter.edit().putStringSet("ROUTER_MAP", routes)
                .putString("LAST_VERSION_NAME", BuildConfig.VERSION_NAME)
                .putInt("LAST_VERSION_CODE", BuildConfig.VERSION_CODE).commit();
        super.onCreate();
        // ARouter initialises once per JVM and starts its activities from the Application it was
        // first given; each test has a new one, so ARouter is pointed at this test's.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            // ButterKnife takes a tap only after its static flag is set again from the main looper;
            // a test that ends right after a tap would leave it off for the next one.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
