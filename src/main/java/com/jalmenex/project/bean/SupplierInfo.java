package com.jalmenex.project.bean;

import com.jalmenex.project.params.SaveSupplierParams;

import java.io.Serializable;

/**
 * One supplier: the fields a supplier is saved with (SaveSupplierParams), its tenant and its sort letter.
 */
public class SupplierInfo extends SaveSupplierParams implements Serializable {
    private String tenantId;
    private String sortLetter;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
