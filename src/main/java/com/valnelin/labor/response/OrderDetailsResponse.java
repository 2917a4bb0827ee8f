/*
 * Holds one order's fields as plain private values, each behind a getter and setter that store and
 * return it as given, with no checks and no derived values. The money fields are doubles, the
 * three dates are longs and the rest are text. OrderListResponse.ListBean extends this class, so
 * any field added here also appears on each listed order.
 */
package com.valnelin.labor.response;

/**
 * An order's details.
 */
public class OrderDetailsResponse {
    /**
     * detailId and count are primitive ints, so unset values read 0.
     */
    private int detailId;
    private String orderNo;
    private String orderStatus;
    private String payWay;
    private String goodsName;
    private String goodsImage;
    private String category;
    private int count;
    /**
     * Price, freight and amount are independent doubles. Nothing here computes amount from price,
     * count and freight, so each must be set on its own, and double arithmetic on them can show
     * binary rounding (0.1 + 0.2 gives 0.30000000000000004).
     */
    private double price;
    private double freight;
    private double amount;
    private String receiver;
    private String phone;
    private String address;
    /**
     * The dates are primitive longs, so they default to 0 and cannot be null; a date that was
     * never set cannot be told apart from one set to 0.
     */
    private long createDate;
    private long payDate;
    private long deliverDate;
    /**
     * Free text with no shape enforced; it is stored and returned unchanged.
     */
    private String data;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public long getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(long deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
