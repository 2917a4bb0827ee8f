package com.jalmenex.project.cameralist;

import java.util.HashMap;
import java.util.Map;

/**
 * The verify codes of encrypted cameras, by device serial, kept while the app runs. A camera
 * without one (null) plays unencrypted.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<String, String> verifyCodes = new HashMap<>();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        return verifyCodes.get(deviceSerial);
    }

    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String code) {
        verifyCodes.put(deviceSerial, code);
    }
}
