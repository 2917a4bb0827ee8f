/*
 * Gathers a current project's view: the project id, the user's role and worker group id, linkage
 * flags, counts held as strings, a ProjInfo, a list of WorkerGroupWorke entries and a nested block
 * of attendance counts. Fields and accessors are interleaved throughout, and Java allows fields
 * after the methods that use them, so placement has no effect. Nothing is computed here; every
 * value is stored and returned as set.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentProSort implements Serializable {
    /**
     * This is a boxed Boolean, so null means never set. Unboxing null into boolean throws
     * NullPointerException.
     */
    private Boolean openDust;//是否联动扬尘

    /**
     * This is a static nested class, so it can be created without a CurrentProSort instance,
     * unlike non-static inner classes.
     */
    public static class KqWorkerMainStatNumBean implements Serializable{

        /**
         * All counts are primitive ints defaulting to 0, so a missing count and a real zero look
         * the same.
         */
        private int attendWorkerNum;
        private int cuttentWorkerNum;
        private int groupTotalNum;
        private int noSignReportNum;
        private int preAttendWorkerNum;
        /**
         * The rate is a string set from outside; it is not derived from the counts in this class.
         */
        private String todayAttendRate;
        private int todayAttendWorkerNum;
        private int workerTotalNum;

        public int getAttendWorkerNum() {
            return attendWorkerNum;
        }

        public void setAttendWorkerNum(int attendWorkerNum) {
            this.attendWorkerNum = attendWorkerNum;
        }

        public int getCuttentWorkerNum() {
            return cuttentWorkerNum;
        }

        public void setCuttentWorkerNum(int cuttentWorkerNum) {
            this.cuttentWorkerNum = cuttentWorkerNum;
        }

        public int getGroupTotalNum() {
            return groupTotalNum;
        }

        public void setGroupTotalNum(int groupTotalNum) {
            this.groupTotalNum = groupTotalNum;
        }

        public int getNoSignReportNum() {
            return noSignReportNum;
        }

        public void setNoSignReportNum(int noSignReportNum) {
            this.noSignReportNum = noSignReportNum;
        }

        public int getPreAttendWorkerNum() {
            return preAttendWorkerNum;
        }

        public void setPreAttendWorkerNum(int preAttendWorkerNum) {
            this.preAttendWorkerNum = preAttendWorkerNum;
        }

        public String getTodayAttendRate() {
            return todayAttendRate;
        }

        public void setTodayAttendRate(String todayAttendRate) {
            this.todayAttendRate = todayAttendRate;
        }

        public int getTodayAttendWorkerNum() {
            return todayAttendWorkerNum;
        }

        public void setTodayAttendWorkerNum(int todayAttendWorkerNum) {
            this.todayAttendWorkerNum = todayAttendWorkerNum;
        }

        public int getWorkerTotalNum() {
            return workerTotalNum;
        }

        public void setWorkerTotalNum(int workerTotalNum) {
            this.workerTotalNum = workerTotalNum;
        }
    }

    public KqWorkerMainStatNumBean getKqWorkerMainStatNum() {
        return kqWorkerMainStatNum;
    }

    public void setKqWorkerMainStatNum(KqWorkerMainStatNumBean kqWorkerMainStatNum) {
        this.kqWorkerMainStatNum = kqWorkerMainStatNum;
    }

    /**
     * Null until setKqWorkerMainStatNum is called, so callers of the getter must check for null
     * before reading the counts.
     */
    private KqWorkerMainStatNumBean kqWorkerMainStatNum;
    /**
     * feverCount and auditStatusCount are strings here, unlike the int counts in the nested class.
     */
    private String feverCount;
    private Boolean openMeterbox;//是否联动电表箱


    private String auditStatusCount;

    public String getFeverCount() {
        return feverCount;
    }

    public void setFeverCount(String feverCount) {
        this.feverCount = feverCount;
    }

    /**
     * The binding state is a string, not a Boolean like the two linkage flags.
     */
    private String isBinding;//是否被绑定

    public String getIsBinding() {
        return isBinding;
    }

    public String getAuditStatusCount() {
        return auditStatusCount;
    }

    public void setAuditStatusCount(String auditStatusCount) {
        this.auditStatusCount = auditStatusCount;
    }

    public Boolean getOpenMeterbox() {
        return openMeterbox;
    }

    public void setOpenMeterbox(Boolean openMeterbox) {
        this.openMeterbox = openMeterbox;
    }

    public Boolean getOpenDust() {
        return openDust;
    }

    public void setOpenDust(Boolean openDust) {
        this.openDust = openDust;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    /**
     * These ints default to 0 until set.
     */
    private int projId;
    private int userRole;
    private int workerGroupId;
    /**
     * The list is stored and returned by reference, so edits made through the getter change this
     * object's list.
     */
    private List<WorkerGroupWorke> kqWorkerGroupWorkeNums;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(int workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public List<WorkerGroupWorke> getKqWorkerGroupWorkeNums() {
        return kqWorkerGroupWorkeNums;
    }

    public void setKqWorkerGroupWorkeNums(List<WorkerGroupWorke> kqWorkerGroupWorkeNums) {
        this.kqWorkerGroupWorkeNums = kqWorkerGroupWorkeNums;
    }

    /**
     * Null until setProjInfo is called.
     */
    private ProjInfo projInfo;

    public ProjInfo getProjInfo() {
        return projInfo;
    }

    public void setProjInfo(ProjInfo projInfo) {
        this.projInfo = projInfo;
    }


}
