/*
 * Wraps one project's name and headImg, in the nested GetProjXxResponseInfo, as the result of a
 * BaseResponse; both classes only store values.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A project by id.
 */
public class GetProjXxResponse extends BaseResponse {
    /**
     * Null until setResult is called, so check it before reading name or headImg.
     */
    private GetProjXxResponseInfo result;

    public GetProjXxResponseInfo getResult() {
        return result;
    }

    public void setResult(GetProjXxResponseInfo result) {
        this.result = result;
    }

    public static class GetProjXxResponseInfo {
        private String name;
        private String headImg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
