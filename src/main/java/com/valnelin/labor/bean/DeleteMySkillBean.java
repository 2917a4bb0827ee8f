/*
 * Names one skill and its owner by two int ids; both read as 0 until their setters run, and
 * neither is checked.
 */
package com.valnelin.labor.bean;

/**
 * Deletes one of the worker's skills.
 */
public class DeleteMySkillBean {
    private int skillId;
    private int userId;

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
