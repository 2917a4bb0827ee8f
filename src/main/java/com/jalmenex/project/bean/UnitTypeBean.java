package com.jalmenex.project.bean;

/**
 * The reply with the dictionaries the participating-unit form picks from (unit, economic, organisation and employer types).
 */
public class UnitTypeBean extends CommonResultBean {
    private UnitTypeInfo result;

    public UnitTypeInfo getResult() {
        return result;
    }

    public void setResult(UnitTypeInfo result) {
        this.result = result;
    }
}
