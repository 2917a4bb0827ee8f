/*
 * Stand-in for Megvii's liveness licence: the licence the device took from Megvii's licence server.
 * That server's stand-in (licensemanager.Manager) always refuses, so there is never a licence and
 * checkCachedLicense answers 0.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** The licence's expiry (ms), or 0 when the device has none. */
    public long checkCachedLicense() {
        return 0;
    }
}
