/*
 * Gathers a stock-in record: when it happened, who supplied it, free remarks and images, a total
 * amount and the list of material lines, each held as given with no cross-checks.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.InRecordInfo;

import java.util.ArrayList;

/**
 * Body of a stock-in.
 */
public class InParams {
    private String occurDate;
    private String supplierId;
    private String supplier;
    private String remarks;
    private String images;
    /**
     * A double, so it defaults to 0.0, and nothing here compares it with the material lines.
     */
    private double amount;
    /**
     * The setter keeps the caller's own ArrayList of InRecordInfo, so changes the caller makes to
     * that list after setMaterials also show up here.
     */
    private ArrayList<InRecordInfo> materials;

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public ArrayList<InRecordInfo> getMaterials() {
        return materials;
    }

    public void setMaterials(ArrayList<InRecordInfo> materials) {
        this.materials = materials;
    }

}
