/*
 * Holds a supplier's id, name, linkman, phone, fax and address as text, each stored as given with
 * no checks.
 */
package com.jalmenex.project.params;

public class SaveSupplierParams implements java.io.Serializable {
    /**
     * The id is text like the rest; null or empty is stored unchanged.
     */
    private String id;
    private String name;
    private String linkman;
    private String phone;
    /**
     * Phone and fax are Strings, not numbers, so leading zeros, spaces or a plus sign are kept
     * exactly as set.
     */
    private String fax;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
