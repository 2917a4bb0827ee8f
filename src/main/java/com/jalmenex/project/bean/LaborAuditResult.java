/*
 * Carries a labour audit response: a result object holding a list of per-worker audit records.
 * Each record has an audit date, name and status, a record id, an id card number, a project id, a
 * review id, a worker id and name, creation dates, a verifyFace value and a data source. The two
 * nested classes are inner, not static, so each record is tied to an enclosing
 * LaborAuditResultInfo, which in turn is tied to a LaborAuditResult.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class LaborAuditResult extends BaseResult {
    private LaborAuditResultInfo result;

    public LaborAuditResultInfo getResult() {
        return result;
    }

    public void setResult(LaborAuditResultInfo result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so outside code must create it from an outer instance, as in
     * outer.new LaborAuditResultInfo(); its implicit constructor takes that outer object.
     */
    public class LaborAuditResultInfo{
        private List<LaborAuditInfo> list;

        public List<LaborAuditInfo> getList() {
            return list;
        }

        public void setList(List<LaborAuditInfo> list) {
            this.list = list;
        }

        /**
         * Also a non-static inner class, nested one level deeper, so building one needs a
         * LaborAuditResultInfo instance, as in info.new LaborAuditInfo().
         */
        public class LaborAuditInfo {

            private String auditDate;
            private String auditName;
            private String auditStatus;
            private int id;
            /**
             * The identity card number is held as plain text; no masking is applied here.
             */
            private String idCardNo;
            /**
             * projId and uifWorkerId are int, so an absent value reads as 0, while reviewId is
             * text.
             */
            private int projId;
            private String reviewId;
            private int uifWorkerId;
            private String uifWorkerName;
            /**
             * A plural name but a single String; no date format is parsed here.
             */
            private String createDates;
            /**
             * Held as text; this class does not read it as a boolean.
             */
            private String verifyFace;
            private String dataSource;

            public String getDataSource() {
                return dataSource;
            }

            public void setDataSource(String dataSource) {
                this.dataSource = dataSource;
            }

            public String getVerifyFace() {
                return verifyFace;
            }

            public void setVerifyFace(String verifyFace) {
                this.verifyFace = verifyFace;
            }

            public String getCreateDates() {
                return createDates;
            }

            public void setCreateDates(String createDates) {
                this.createDates = createDates;
            }

            public String getAuditDate() {
                return auditDate;
            }

            public void setAuditDate(String auditDate) {
                this.auditDate = auditDate;
            }

            public String getAuditName() {
                return auditName;
            }

            public void setAuditName(String auditName) {
                this.auditName = auditName;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public int getProjId() {
                return projId;
            }

            public void setProjId(int projId) {
                this.projId = projId;
            }

            public String getReviewId() {
                return reviewId;
            }

            public void setReviewId(String reviewId) {
                this.reviewId = reviewId;
            }

            public int getUifWorkerId() {
                return uifWorkerId;
            }

            public void setUifWorkerId(int uifWorkerId) {
                this.uifWorkerId = uifWorkerId;
            }

            public String getUifWorkerName() {
                return uifWorkerName;
            }

            public void setUifWorkerName(String uifWorkerName) {
                this.uifWorkerName = uifWorkerName;
            }
        }
    }


}
