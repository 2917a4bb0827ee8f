/* Stand-in for Megvii's license manager interface (the liveness SDK's licence, taken through Manager). */
package com.megvii.licensemanager;

public interface ILicenseManager {
}
