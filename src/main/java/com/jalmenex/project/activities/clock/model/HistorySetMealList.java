/*
 * Holds one order row as text fields plus a boxed edit flag, each with a plain getter and setter
 * and no checks.
 */
package com.jalmenex.project.activities.clock.model;

/**
 * One bought clock-in plan: its name, amount, time and way of payment, order number and invoice state.
 */
public class HistorySetMealList {
    private String packageName;
    /**
     * The amount stays text as received; parse it before any arithmetic, and expect null if the
     * reply omits it.
     */
    private String payAmount;
    private String payTime;
    private String payWay;
    private String orderNo;
    private String invoiceStatus;
    /**
     * A boxed Boolean, so it is null until set; testing it directly in an if then throws
     * NullPointerException, whereas Boolean.TRUE.equals(edit) reads null as false.
     */
    private Boolean edit;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }
}
