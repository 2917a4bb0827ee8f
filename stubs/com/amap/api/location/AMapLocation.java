/* Stand-in for AMap's location fix: a place (coordinates, city, district, address) or an error code. */
package com.amap.api.location;

public class AMapLocation extends android.location.Location {
    /** No fix could be had (no provider has a location). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String city;
    private String district;
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** What went wrong, for a fix with an error code; empty for a good fix. */
    public String getErrorInfo() {
        return errorCode == 0 ? "" : errorCode == ERROR_CODE_FAILURE_LOCATION ? "定位失败，没有可用的定位" : "定位失败，错误码 " + errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
