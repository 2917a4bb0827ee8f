/*
 * Holds one address record as plain fields, with a getter and a setter for each and no logic of
 * its own. It implements Serializable and has no transient fields, so every field, the checked
 * flag included, goes with a serialized copy. Nothing here keeps isDefault and checked in step:
 * setting one leaves the other as it was.
 */
package com.valnelin.labor.response;

import java.io.Serializable;

/**
 * A shipping address; checked marks the one picked (the default at first).
 */
public class AddressListResponse implements Serializable {
    private int id;
    private String receiver;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Kept as a String rather than a boolean, and this class never reads its value.
     */
    private String isDefault;
    /**
     * Starts false on construction and changes only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
