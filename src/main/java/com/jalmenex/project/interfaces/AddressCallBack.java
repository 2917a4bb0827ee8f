/*
 * Reports a province, city and district, along with their three codes.
 */
package com.jalmenex.project.interfaces;

public interface AddressCallBack {
    void address(String province, String city, String district, String provinceCode, String cityCode, String districtCode);
}
