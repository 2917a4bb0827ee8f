/*
 * Holds one material's id, classification, name, brand, spec, unit and price, plus two counts and
 * a flag used when picking quantities for a stock-in or stock-out. Values change only through the
 * setters, and the class keeps no rule linking the counts or the flag.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One material (name, brand, spec, unit, price) and the quantity chosen for a stock-in or stock-out.
 */
public class InRecordInfo implements Serializable {
    /**
     * id is a String while classifyId is a long, so the two ids are compared differently and a
     * missing classifyId reads as 0.
     */
    private String id;
    private long classifyId;
    private String name;
    private String brand;
    private String spec;
    private String unit;
    /**
     * price is text as sent; nothing here multiplies it by a count, so any total must parse it
     * first.
     */
    private String price;
    /**
     * num and addNum are separate longs with no link kept between them; setting one never changes
     * the other.
     */
    private long num;
    private long addNum;
    /**
     * Read through isAdd, following the bean naming for booleans; Gson still binds it by the field
     * name "add", and it is false when absent.
     */
    private boolean add;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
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

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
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

    public void setAdd(boolean add) {
        this.add = add;
    }

}
