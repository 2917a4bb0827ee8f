/*
 * Stand-in for Megvii's liveness licence: granted for a year per device uuid and kept in the
 * app's preferences; checkCachedLicense gives the licence's expiry, or 0 when there is none or it
 * has expired.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.content.SharedPreferences;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    private static final long YEAR_MS = 365L * 24 * 60 * 60 * 1000;
    private final SharedPreferences prefs;

    public LivenessLicenseManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("megvii_liveness_license", Context.MODE_PRIVATE);
    }

    @Override
    public long grant(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return 0;
        }
        long expiry = System.currentTimeMillis() + YEAR_MS;
        prefs.edit().putLong("expiry", expiry).putString("uuid", uuid).apply();
        return expiry;
    }

    public long checkCachedLicense() {
        long expiry = prefs.getLong("expiry", 0);
        return expiry > System.currentTimeMillis() ? expiry : 0;
    }
}
