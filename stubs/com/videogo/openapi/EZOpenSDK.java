// Stand-in for the Ezviz open SDK entry point (com.videogo.openapi.EZOpenSDK): one instance for the
// app, made by initLib with the app key. It keeps the access token the app hands it, makes players
// for a camera (device serial + channel), and takes PTZ and quality commands, which need that token.
// There are no cameras here: what a camera's card holds is kept in memory (recordOnDevice stands for
// the camera recording), and searching a card needs the token too.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    private static EZOpenSDK instance;
    private final String appKey;
    private String accessToken;
    /** Video level set per camera ("serial/channel"). */
    private final Map<String, Integer> videoLevels = new HashMap<>();
    /** The recordings on each camera's card ("serial/channel"). */
    private static final Map<String, List<EZDeviceRecordFile>> CARDS = new HashMap<>();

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

    /** The camera records from start to stop onto its card. */
    public static void recordOnDevice(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        EZDeviceRecordFile file = new EZDeviceRecordFile();
        file.setStartTime((Calendar) start.clone());
        file.setStopTime((Calendar) stop.clone());
        synchronized (CARDS) {
            CARDS.computeIfAbsent(deviceSerial + "/" + cameraNo, k -> new ArrayList<>()).add(file);
        }
    }

    /** The card's recordings that overlap [startTime, endTime], in order of their start. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime,
                                                               Calendar endTime) throws BaseException {
        checkToken();
        List<EZDeviceRecordFile> out = new ArrayList<>();
        synchronized (CARDS) {
            for (EZDeviceRecordFile f : CARDS.getOrDefault(deviceSerial + "/" + cameraNo, new ArrayList<>())) {
                if (f.getStartTime().before(endTime) && f.getStopTime().after(startTime)) {
                    out.add(f);
                }
            }
        }
        out.sort((a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        return out;
    }

    void checkToken() throws BaseException {
        if (appKey == null || accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("no access token", 400002);
        }
    }
}
