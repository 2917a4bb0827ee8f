/*
 * Holds one name as text to filter a supplier list.
 */
package com.jalmenex.project.params;

public class SupplierListParams {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
