/*
 * Carries one face-related record for a worker as its result, on top of the base-package
 * BaseResponse. The record type is a non-static inner class, so every ArcfaceResponseInfo instance
 * is bound to an enclosing ArcfaceResponse.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

public class ArcfaceResponse extends BaseResponse {

    /**
     * Stays null until setResult runs, and getResult returns it unchanged, so callers must check
     * for null before reading the record.
     */
    private ArcfaceResponseInfo result;

    public ArcfaceResponseInfo getResult() {
        return result;
    }

    public void setResult(ArcfaceResponseInfo result) {
        this.result = result;
    }

    /**
     * Non-static inner class: it keeps a hidden reference to its enclosing ArcfaceResponse, so
     * code outside an instance must create it as response.new ArcfaceResponseInfo().
     */
    public class ArcfaceResponseInfo
    {
        private String groupName;// 群组名称
        private String name;// 姓名
        /**
         * feature and featureLength are both plain strings; nothing here parses featureLength or
         * checks it against feature.
         */
        private String feature;
        private String featureLength;
        private String job;// 工种
        private String verifyFace;// 人脸信息
        private String workerNo;// 工人身份信息

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getFeatureLength() {
            return featureLength;
        }

        public void setFeatureLength(String featureLength) {
            this.featureLength = featureLength;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVerifyFace() {
            return verifyFace;
        }

        public void setVerifyFace(String verifyFace) {
            this.verifyFace = verifyFace;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }
    }


}
