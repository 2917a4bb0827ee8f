package com.jalmenex.project.activities.clock.model;

/**
 * The liveness check of a clock-in photo: returnCode "000000" when the check ran, bioAssay 1 when the face is live.
 */
public class BioAssaySuccessBean {
    private String returnCode;
    private int bioAssay;

    public String getReturnCode() {
        return returnCode;
    }

    public int getBioAssay() {
        return bioAssay;
    }
}
