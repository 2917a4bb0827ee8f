/*
 * Combines the server's fields for one material (ids, classification, name, brand, spec, unit,
 * price and balance) with two fields, addNum and add, that the screens set.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One material in stock with its balance, and the quantity chosen for a stock-out.
 */
public class StockListInfo implements Serializable {
    /**
     * id is an int and stockId is a long. They are separate values, and nothing here derives one
     * from the other.
     */
    private int id;
    private long stockId;
    private String classifyId;
    private String name;
    private String brand;
    private String spec;
    private String unit;
    private String price;
    /**
     * balance is a string while addNum is a long, so checking a chosen quantity against the
     * balance means parsing balance first. For example, balance "12" with addNum 5 leaves 7.
     */
    private String balance;
    /**
     * addNum and add default to 0 and false, so a newly filled item starts unpicked and with no
     * quantity.
     */
    private long addNum;
    private boolean add;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStockId() {
        return stockId;
    }

    public void setStockId(long stockId) {
        this.stockId = stockId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getAddNum() {
        return addNum;
    }

    public void setAddNum(long addNum) {
        this.addNum = addNum;
    }

    public boolean isAdd() {
        return add;
    }

    /**
     * Sets only the flag. addNum keeps its value, so clearing add does not reset the quantity.
     */
    public void setAdd(boolean add) {
        this.add = add;
    }

}
