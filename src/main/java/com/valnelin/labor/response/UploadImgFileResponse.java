/*
 * Wraps one UploadImgFileInfo as its result on top of the http-package BaseResponse; result stays
 * null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class UploadImgFileResponse extends BaseResponse {
    private UploadImgFileInfo result;

    public UploadImgFileInfo getResult() {
        return result;
    }

    public void setResult(UploadImgFileInfo result) {
        this.result = result;
    }
}
