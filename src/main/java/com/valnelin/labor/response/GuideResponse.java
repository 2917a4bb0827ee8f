/*
 * Wraps one boolean flag, isPageLookingFile, in a nested ResultBean as the result of a
 * BaseResponse.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The start-up guide's settings.
 */
public class GuideResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private boolean isPageLookingFile;

        /**
         * The getter keeps the field's own is prefix, which is why the name starts with a doubled
         * is.
         */
        public boolean isIsPageLookingFile() {
            return isPageLookingFile;
        }

        public void setIsPageLookingFile(boolean isPageLookingFile) {
            this.isPageLookingFile = isPageLookingFile;
        }
    }
}
