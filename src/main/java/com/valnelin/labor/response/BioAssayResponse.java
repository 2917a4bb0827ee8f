package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The liveness check of a clock-in photo: returnCode "000000" and bioAssay 1 when live.
 */
public class BioAssayResponse extends BaseResponse {
    private String returnCode;
    private int bioAssay;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public int getBioAssay() {
        return bioAssay;
    }

    public void setBioAssay(int bioAssay) {
        this.bioAssay = bioAssay;
    }
}
