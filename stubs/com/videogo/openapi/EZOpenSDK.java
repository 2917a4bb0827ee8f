// Stand-in for the Ezviz open SDK entry point (com.videogo.openapi.EZOpenSDK): one instance for the
// app, made by initLib with the app key.
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {
    private static EZOpenSDK instance;
    private final String appKey;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK(appKey);
        return true;
    }

    /** Null until initLib has run. */
    public static EZOpenSDK getInstance() {
        return instance;
    }
}
