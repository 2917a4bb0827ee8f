package com.jalmenex.project.bean;

/**
 * One entry of a server dictionary of unit types: orders is the code sent back, value the label shown.
 */
public class companyTypeInfo implements java.io.Serializable {
    private String orders;
    private String value;

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
