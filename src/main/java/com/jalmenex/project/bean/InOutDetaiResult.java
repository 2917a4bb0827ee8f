/*
 * Holds one stock-in or stock-out record in detail: date, supplier, receiptor, operator, a head
 * image, remarks, images and amount as text, plus the list of materials as InRecordInfo entries.
 * InOutDetailBean carries it as its result, and screens read it only through the getters.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One stock-in or stock-out record with its materials.
 */
public class InOutDetaiResult implements Serializable {
    /**
     * A primitive long, so a reply without an id leaves it at 0 instead of null.
     */
    private long id;
    private String occurDate;
    private String supplier;
    private String receiptor;
    private String operator;
    private String headImg;
    private String remarks;
    /**
     * images is a single string, not a list; any splitting into separate images is left to the
     * caller.
     */
    private String images;
    /**
     * amount is kept as the text sent, with no rounding, while InOutListInfo holds the same kind
     * of total as a double.
     */
    private String amount;
    /**
     * InRecordInfo is Serializable, which this list needs because this class is; getMaterials
     * returns this same list, not a copy.
     */
    private ArrayList<InRecordInfo> materials;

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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<InRecordInfo> getMaterials() {
        return materials;
    }

    public void setMaterials(ArrayList<InRecordInfo> materials) {
        this.materials = materials;
    }

}
