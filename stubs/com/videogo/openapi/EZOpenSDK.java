// Stand-in for the Ezviz open SDK entry point (com.videogo.openapi.EZOpenSDK): one instance for the
// app, made by initLib with the app key. It keeps the access token the app hands it, makes players
// for a camera (device serial + channel), and takes PTZ and quality commands, which need that token.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;

import java.util.HashMap;
import java.util.Map;

public class EZOpenSDK {
    private static EZOpenSDK instance;
    private final String appKey;
    private String accessToken;
    /** Video level set per camera ("serial/channel"). */
    private final Map<String, Integer> videoLevels = new HashMap<>();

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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        checkToken();
        return deviceSerial != null && command != null && action != null;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkToken();
        videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
        return true;
    }

    void checkToken() throws BaseException {
        if (appKey == null || accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("no access token", 400002);
        }
    }
}
