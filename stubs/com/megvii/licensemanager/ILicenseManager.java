/* Stand-in for Megvii's license manager interface (the liveness SDK's licence). */
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Takes a licence for the device uuid; its expiry (ms) or 0 when refused. */
    long grant(String uuid);
}
