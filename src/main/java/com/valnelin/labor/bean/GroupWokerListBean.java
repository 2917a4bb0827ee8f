/*
 * Carries a project id, a user id and a search keyword; the three-argument constructor fills all
 * three at once, in the order project, user, keyword.
 */
package com.valnelin.labor.bean;

/**
 * The project phone book: its groups and workers, filtered by keyword.
 */
public class GroupWokerListBean {
    public GroupWokerListBean() {
    }

    public GroupWokerListBean(int projId, int userId, String keyword) {
        this.projId = projId;
        this.userId = userId;
        this.keyword = keyword;
    }

    private int projId;
    private int userId;
    /**
     * Left null when not set; this class neither turns null into an empty keyword nor trims it.
     */
    private String keyword;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
