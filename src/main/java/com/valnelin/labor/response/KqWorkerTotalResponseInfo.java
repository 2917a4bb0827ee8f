/*
 * Holds one dated set of attendance totals plus a list of per-worker KqWorkerTotalInfo entries.
 * All members are plain getters and setters with no computation between them.
 */
package com.valnelin.labor.response;

import java.util.List;

public class KqWorkerTotalResponseInfo {
    /**
     * kqWorkDate is a raw String; no date format is parsed or checked here.
     */
    private String kqWorkDate;// 日期
    private int absenteeism;// 出勤人数
    /**
     * Unlike the int totals, this is a boxed Double, so it may be null. Assigning
     * getWorkShiftsRevise() to a double then throws NullPointerException.
     */
    private Double workShiftsRevise;// 工作量
    private int lateDuration;// 迟到时间合计
    private int earlyDuration;// 早退时间合计
    private int absent;// 旷工天数
    /**
     * The list is stored and returned by reference, so changes made through it are seen by every
     * holder; it is null until set.
     */
    private List<KqWorkerTotalInfo> workerShifts;

    public String getKqWorkDate() {
        return kqWorkDate;
    }

    public void setKqWorkDate(String kqWorkDate) {
        this.kqWorkDate = kqWorkDate;
    }

    public int getAbsenteeism() {
        return absenteeism;
    }

    public void setAbsenteeism(int absenteeism) {
        this.absenteeism = absenteeism;
    }

    public Double getWorkShiftsRevise() {
        return workShiftsRevise;
    }

    public void setWorkShiftsRevise(Double workShiftsRevise) {
        this.workShiftsRevise = workShiftsRevise;
    }

    public int getLateDuration() {
        return lateDuration;
    }

    public void setLateDuration(int lateDuration) {
        this.lateDuration = lateDuration;
    }

    public int getEarlyDuration() {
        return earlyDuration;
    }

    public void setEarlyDuration(int earlyDuration) {
        this.earlyDuration = earlyDuration;
    }

    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public List<KqWorkerTotalInfo> getWorkerShifts() {
        return workerShifts;
    }

    public void setWorkerShifts(List<KqWorkerTotalInfo> workerShifts) {
        this.workerShifts = workerShifts;
    }
}
