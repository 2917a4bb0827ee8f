/*
 * Records one movement of a material: its id, type, date, handler, supplier, receiver, quantity,
 * unit and price.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One stock movement of a material: type 1 in, 2 out.
 */
public class StockDetailInfo implements Serializable {
    private long id;
    /**
     * A primitive int, so it reads as 0 when absent, a value that matches neither the in type nor
     * the out type.
     */
    private int type;
    private String occurDate;
    private String operator;
    private String supplier;
    private String receiptor;
    /**
     * The quantity is a whole-number long while the price stays a string. A total therefore needs
     * the caller to parse the price; for example, num 4 with price "2.50" gives 10.00.
     */
    private long num;
    private String unit;
    private String price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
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

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
