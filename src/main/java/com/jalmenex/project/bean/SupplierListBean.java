/*
 * Holds a supplier-list reply as a return code, a message and a list of SupplierInfo entries. Each
 * getter returns the stored reference unchanged, so the list stays null until setResult is called
 * or the reply fills it.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * Reply of the supplier list.
 */
public class SupplierListBean {
    private String retCode;
    private String message;
    private ArrayList<SupplierInfo> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<SupplierInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<SupplierInfo> result) {
        this.result = result;
    }

}
