package com.jalmenex.project.bean;

/**
 * One unit offered for a material (千克, 吨, m, ...) and whether it is the chosen one.
 */
public class ChooseUnitBean {
    private String unit;
    private boolean check;

    public ChooseUnitBean(String unit, boolean check) {
        this.unit = unit;
        this.check = check;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
