package com.jalmenex.project.params;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a purchase request or order: name, spec, unit, quantity and price, as the user typed
 * them (text). getNumf and getTotalPricef give the quantity and price for display.
 */
public class PurchaseDetail implements Serializable {
    private String name;
    private String spec;
    private String unit;
    private String num;
    private String totalPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /** The quantity without trailing zeros ("3.50" shows "3.5", "2.0" shows "2"); text that is no number shows as it is. */
    public String getNumf() {
        if (num == null) {
            return "";
        }
        try {
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** The price with two decimals; 0 when it is missing or no number. */
    public double getTotalPricef() {
        try {
            return totalPrice == null ? 0 : new BigDecimal(totalPrice.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
