/*
 * Holds one entry of the stock-in or stock-out list: id, date, supplier, receiptor, a summary and
 * the amount, each set through plain accessors with no checks.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One stock-in or stock-out record in a list.
 */
public class InOutListInfo implements Serializable {
    private long id;
    private String occurDate;
    private String supplier;
    private String receiptor;
    private String summary;
    /**
     * A double, so a missing key gives 0.0, and decimal amounts such as 0.1 may not be held
     * exactly; adding many of them can drift in the last digits.
     */
    private double amount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getReceiptor() {
        return receiptor;
    }

    public void setReceiptor(String receiptor) {
        this.receiptor = receiptor;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
