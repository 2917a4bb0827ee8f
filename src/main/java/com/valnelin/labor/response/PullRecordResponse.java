/*
 * Carries a list of worker records as its result, on top of the base-package BaseResponse. Each
 * record has the same fields as ArcfaceResponseInfo plus operateType. Each record is also a
 * non-static inner class, bound to its enclosing PullRecordResponse.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

import java.util.List;

public class PullRecordResponse extends BaseResponse {
    /**
     * Null until setResult runs. The list is stored and returned by reference, so a null list and
     * an empty one are distinct cases that callers must handle separately.
     */
    private List<PullRecordResponseInfo> result;

    public List<PullRecordResponseInfo> getResult() {
        return result;
    }

    public void setResult(List<PullRecordResponseInfo> result) {
        this.result = result;
    }

    /**
     * Because the class is non-static, outside code builds instances as response.new
     * PullRecordResponseInfo(), and each instance keeps its enclosing response reachable for as
     * long as the record lives.
     */
    public class PullRecordResponseInfo
    {
        private String groupName;// 群组名称
        private String name;// 姓名
        private String feature;
        private String featureLength;
        private String job;// 工种
        private String verifyFace;// 人脸信息
        private String workerNo;// 工人身份信息
        /**
         * A free-form String; nothing here limits it to a fixed set of values or checks it against
         * the other fields.
         */
        private String operateType;

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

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

        public String getVerifyFace() {
            return verifyFace;
        }

        public void setVerifyFace(String verifyFace) {
            this.verifyFace = verifyFace;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }
}
