/*
 * Wraps one int group id behind a getter and setter.
 */
package com.jalmenex.project.params;

public class PerRulePrmas {

    int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
