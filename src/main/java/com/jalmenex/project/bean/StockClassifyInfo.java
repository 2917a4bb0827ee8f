/*
 * Holds one classification's numeric id, its name and its balance.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One material classification with its stock balance.
 */
public class StockClassifyInfo implements Serializable {
    private long id;
    private String name;
    /**
     * A primitive long, so the balance holds whole units only and reads as 0 when not given. The
     * name is used as it stands, so a source filled by field name must use exactly this key.
     */
    private long banlance;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBanlance() {
        return banlance;
    }

    public void setBanlance(long banlance) {
        this.banlance = banlance;
    }

}
