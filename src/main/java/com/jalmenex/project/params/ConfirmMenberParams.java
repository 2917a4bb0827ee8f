/*
 * Request body holding the project, the applicant's user id and the decision, all kept as text for
 * Gson.
 */
package com.jalmenex.project.params;

/**
 * Body of an approval: joinStatus "3" lets the applicant in, "4" refuses.
 */
public class ConfirmMenberParams {
    private String projId;
    private String userId;
    /**
     * This is a String, so the status goes out quoted, for example "3" rather than 3.
     */
    private String joinStatus;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }
}
