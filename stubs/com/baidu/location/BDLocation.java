/* Stand-in for Baidu's location SDK (not served): one location fix. Error code 0 is a fix; 62 means none was found. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNone = 62;
    private int errorCode = TypeNone;
    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;
    private String city;
    private String locationDescribe;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, float radius) {
        // A fix gets error code 0 here, while the real SDK reports 61 for a GPS fix and 161 for a
        // network fix.
        this.errorCode = 0;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAddress() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
