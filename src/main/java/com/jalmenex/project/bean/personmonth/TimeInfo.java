/*
 * Holds one day of a worker's punches: a date string, a week string, and a list of details. Each
 * detail pairs an in time and status with an out time and status.
 */
package com.jalmenex.project.bean.personmonth;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class TimeInfo implements Serializable {
    private String date;
    /**
     * The details list is null until it is set. A day may hold several in and out pairs, so
     * callers iterate rather than read one entry.
     */
    private List<DetailVO> detailVOList;
    /**
     * The week value is stored as a separate string, and nothing here derives it from the date.
     */
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DetailVO> getDetailVOList() {
        return detailVOList;
    }

    public void setDetailVOList(List<DetailVO> detailVOList) {
        this.detailVOList = detailVOList;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Each detail keeps in and out as separate time and status strings, so one side can be set
     * while the other stays null.
     */
    public static class DetailVO implements Serializable {
        private String inTime;
        /**
         * The status is kept beside its time rather than derived from it, so the two are read
         * independently.
         */
        private String inStatus;
        private String outTime;
        private String outStatus;

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getInStatus() {
            return inStatus;
        }

        public void setInStatus(String inStatus) {
            this.inStatus = inStatus;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getOutStatus() {
            return outStatus;
        }

        public void setOutStatus(String outStatus) {
            this.outStatus = outStatus;
        }
    }
}
