/*
 * Gathers what a detail screen needs for one wearer's hat: the worker, the device readings, the
 * map to centre on and, in workerIdList, every hat to mark. The nested MapBean and
 * WorkerIdListBean are plain holders reached through getMap and getWorkerIdList. Unlike the reply
 * types beside it, neither this class nor its nested types implement Serializable, so they cannot
 * pass through Java serialization as they stand.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.util.List;

/**
 * The location details of a safety hat wearer (safetyHat/locationDetails): who wears it, the
 * device's state (deviceStatus "1" online, batteryLevel a fraction, stayTime in hours, newestTime
 * in milliseconds), the map's centre and custom area, and every hat of the project on the map
 * (status "1" located, isSelected "1" the one shown).
 */
public class LocationDetailBean {
    /**
     * An int, so it reads 0 until set.
     */
    private int workerId;
    private String workerName;
    private String mobile;
    private String groupName;
    private String job;
    private String imei;
    /**
     * Held as a String, so the online test must use equals with "1"; a null status matches neither
     * online nor any other value.
     */
    private String deviceStatus;
    /**
     * A fraction, so a screen showing percent multiplies by 100: 0.85 shows as 85%.
     */
    private float batteryLevel;
    /**
     * Hours as a float, so 1.5 means one hour and thirty minutes; it reads 0 until set.
     */
    private float stayTime;
    private String fixedBy;
    private String posture;
    /**
     * The wearer's own coordinates are text, parsed by whoever places the marker; both are null
     * until set.
     */
    private String latitude;
    private String longitude;
    /**
     * Milliseconds need a long: a value such as 1,700,000,000,000 is far above the int limit of
     * 2,147,483,647.
     */
    private long newestTime;
    /**
     * Null until setMap; its centre is held apart from this wearer's own latitude and longitude.
     */
    private MapBean map;
    /**
     * Includes the shown hat as well as the others; the setter keeps the given list itself, not a
     * copy.
     */
    private List<WorkerIdListBean> workerIdList;

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public float getStayTime() {
        return stayTime;
    }

    public void setStayTime(float stayTime) {
        this.stayTime = stayTime;
    }

    public String getFixedBy() {
        return fixedBy;
    }

    public void setFixedBy(String fixedBy) {
        this.fixedBy = fixedBy;
    }

    public String getPosture() {
        return posture;
    }

    public void setPosture(String posture) {
        this.posture = posture;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getNewestTime() {
        return newestTime;
    }

    public void setNewestTime(long newestTime) {
        this.newestTime = newestTime;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public List<WorkerIdListBean> getWorkerIdList() {
        return workerIdList;
    }

    public void setWorkerIdList(List<WorkerIdListBean> workerIdList) {
        this.workerIdList = workerIdList;
    }

    /**
     * Static, so it needs no LocationDetailBean instance; customArea is kept as one string and
     * nothing here splits it into points.
     */
    public static class MapBean {
        private String latitude;
        private String longitude;
        private String customArea;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCustomArea() {
            return customArea;
        }

        public void setCustomArea(String customArea) {
            this.customArea = customArea;
        }

    }

    /**
     * One hat's marker on the map; status and isSelected are strings, so checks compare them with
     * "1" using equals, and its coordinates are null until set.
     */
    public static class WorkerIdListBean {
        private String imei;
        private String status;
        private String isSelected;
        private String latitude;
        private String longitude;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

    }
}
