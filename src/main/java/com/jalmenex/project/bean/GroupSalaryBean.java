/*
 * Adds a GroupSalaryResult payload to CommonResultBean through one accessor pair.
 */
package com.jalmenex.project.bean;

public class GroupSalaryBean extends  CommonResultBean{
    private GroupSalaryResult result;

    public GroupSalaryResult getResult() {
        return result;
    }

    public void setResult(GroupSalaryResult result) {
        this.result = result;
    }


}
