package com.valnelin.labor.bean;

/**
 * Asks for the cities of job posts (by name and type).
 */
public class CityListBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
