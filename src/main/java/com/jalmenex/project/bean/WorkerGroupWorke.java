/*
 * Holds attendance and headcount figures as plain fields with getters and setters, mixing int
 * counts with String rates and dates; no field is derived from another, so a rate and its counts
 * agree only if whoever fills them keeps them consistent.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * 班组长登录    实体类
 */

public class WorkerGroupWorke implements Serializable{


        /**
         * The int fields default to 0, so a value never set cannot be told apart from a real zero;
         * the String fields default to null.
         */
        private int workerNum;//明日进场

        private int leaveWorker;//预计离场

        /**
         * Date values are kept as Strings with no format check.
         */
        private String workerDate;//明日进场时间

        private String attendanceDate;//月度出勤


        /*    今日出勤率接口   */
        private int attendNum;//实到
        /**
         * Stored as text, not computed from attendNum; the same holds for reportAttendRate beside
         * reportAttendNum and reportTotalNum.
         */
        private String attendRate;
        private int reportAttendNum;//实到
        private String  reportAttendRate;
        private int reportTotalNum;

        /**
         * attendanceWorkerNum and abnormalNum also start at 0 and have no matching rate field.
         */
        private int attendanceWorkerNum;
    private int abnormalNum;



    public int getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(int attendNum) {
        this.attendNum = attendNum;
    }

    public String getAttendRate() {
        return attendRate;
    }

    public void setAttendRate(String attendRate) {
        this.attendRate = attendRate;
    }

    public int getReportAttendNum() {
        return reportAttendNum;
    }

    public void setReportAttendNum(int reportAttendNum) {
        this.reportAttendNum = reportAttendNum;
    }

    public String getReportAttendRate() {
        return reportAttendRate;
    }

    public void setReportAttendRate(String reportAttendRate) {
        this.reportAttendRate = reportAttendRate;
    }

    public int getReportTotalNum() {
        return reportTotalNum;
    }

    public void setReportTotalNum(int reportTotalNum) {
        this.reportTotalNum = reportTotalNum;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public int getLeaveWorker() {
        return leaveWorker;
    }

    public void setLeaveWorker(int leaveWorker) {
        this.leaveWorker = leaveWorker;
    }

    public String getWorkerDate() {
        return workerDate;
    }

    public void setWorkerDate(String workerDate) {
        this.workerDate = workerDate;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public int getAttendanceWorkerNum() {
        return attendanceWorkerNum;
    }

    public void setAttendanceWorkerNum(int attendanceWorkerNum) {
        this.attendanceWorkerNum = attendanceWorkerNum;
    }

    public int getAbnormalNum() {
        return abnormalNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }
}
