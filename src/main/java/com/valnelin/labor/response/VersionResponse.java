/*
 * Wraps a nested version record on top of BaseResponse. It holds a version number and name, a
 * description, a download address, a forced-update flag and one more text field, all with plain
 * accessors and no logic.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The latest app version.
 */
public class VersionResponse extends BaseResponse {
    private VersionResponseInfo result;

    public VersionResponseInfo getResult() {
        return result;
    }

    public void setResult(VersionResponseInfo result) {
        this.result = result;
    }

    public static class VersionResponseInfo {
        /**
         * versionNo is text, so comparing versions needs parsing; compared as strings, "10" sorts
         * before "9".
         */
        private String versionNo;
        private String versionName;
        private String description;
        private String dloadUrl;
        /**
         * An int flag, not a boolean. It reads 0 until set, and what non-zero values mean is left
         * to callers.
         */
        private int forcedUpdate;
        /**
         * Kept as the given text.
         */
        private String lookingLife;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDloadUrl() {
            return dloadUrl;
        }

        public void setDloadUrl(String dloadUrl) {
            this.dloadUrl = dloadUrl;
        }

        public int getForcedUpdate() {
            return forcedUpdate;
        }

        public void setForcedUpdate(int forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        public String getLookingLife() {
            return lookingLife;
        }

        public void setLookingLife(String lookingLife) {
            this.lookingLife = lookingLife;
        }
    }
}
