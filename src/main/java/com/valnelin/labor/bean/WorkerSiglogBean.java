/*
 * Holds an int project id, a work date string and an int user id. The only constructor sets all
 * three.
 */
package com.valnelin.labor.bean;

public class WorkerSiglogBean {

    /**
     * Declaring the constructor before the fields makes no difference, since the fields have no
     * initializers that could run after it.
     */
    public WorkerSiglogBean(int projId, String kqWorkDate, int userId) {
        this.projId = projId;
        this.kqWorkDate = kqWorkDate;
        this.userId = userId;
    }

    private int projId;
    private String kqWorkDate;
    private int userId;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getKqWorkDate() {
        return kqWorkDate;
    }

    public void setKqWorkDate(String kqWorkDate) {
        this.kqWorkDate = kqWorkDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
