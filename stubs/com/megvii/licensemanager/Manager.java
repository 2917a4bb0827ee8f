/*
 * Stand-in for Megvii's licence Manager, which takes the liveness licence for the device from
 * Megvii's licence server. As a licence server's stand-in it always refuses: no licence is taken,
 * so the registered licence managers keep none.
 */
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
    }

    /** Asks the licence server for the device's licence; it refuses, and nothing is granted. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
