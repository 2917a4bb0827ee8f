/*
 * Holds one skill record of a worker in four fields, each read and written through a plain getter
 * and setter pair with no validation.
 */
package com.valnelin.labor.bean;

/**
 * A vocational skill of the worker, added or edited.
 */
public class AddMySkillBean {
    private String skillDescribe;
    /**
     * An int left unset reads as 0, while the String fields read as null until a setter runs.
     */
    private int skillId;
    private String skillName;
    private int userId;

    public String getSkillDescribe() {
        return skillDescribe;
    }

    public void setSkillDescribe(String skillDescribe) {
        this.skillDescribe = skillDescribe;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
