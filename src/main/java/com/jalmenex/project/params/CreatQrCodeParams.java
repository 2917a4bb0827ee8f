/*
 * Request body carrying one project id as an int, which is 0 and still written when never set.
 */
package com.jalmenex.project.params;

public class CreatQrCodeParams {
    private int projId;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }
}
