/*
 * Stand-in for Megvii's licence Manager: it asks the registered licence managers for a licence for
 * the device (the stand-in's licence service grants one for a year).
 */
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    public void takeLicenseFromNetwork(String uuid) {
        for (ILicenseManager m : managers) {
            m.grant(uuid);
        }
    }
}
