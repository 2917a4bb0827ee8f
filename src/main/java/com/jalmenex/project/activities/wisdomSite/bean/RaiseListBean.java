/*
 * Holds a count and the ListBean rooms it counts. num is set apart from list, so nothing here
 * keeps the two equal, and list.size() gives the number actually held.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.util.List;

/**
 * The standard curing rooms of the project (standardCuringDevice/list): their number and the rooms.
 */
public class RaiseListBean {
    private int num;
    private List<ListBean> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable, unlike its outer class, so a single room can pass through Java serialization
     * on its own; id is an int that reads 0 until set.
     */
    public static class ListBean implements java.io.Serializable {
        private int id;
        private String deviceName;
        private String deviceSn;
        private String deviceLocation;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDeviceLocation() {
            return deviceLocation;
        }

        public void setDeviceLocation(String deviceLocation) {
            this.deviceLocation = deviceLocation;
        }

    }
}
