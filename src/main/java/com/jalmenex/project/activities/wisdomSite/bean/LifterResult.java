package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the lifter monitor: the lifter's live data. */
public class LifterResult implements Serializable {
    private String retCode;
    private String message;
    private LifterResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LifterResultBean getResult() {
        return result;
    }

    public void setResult(LifterResultBean result) {
        this.result = result;
    }

    public static class LifterResultBean implements Serializable {
        private String bdoor;
        private String devsn;
        private String driver;
        private String fdoor;
        private String height;
        private String localetime;
        private String maxHeight;
        private String name;
        private String speed;
        private String weight;
        private String state;
        private List<WarnRecResult.WarnRecResultInfo> list;

        public String getBdoor() {
            return bdoor;
        }

        public void setBdoor(String bdoor) {
            this.bdoor = bdoor;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getFdoor() {
            return fdoor;
        }

        public void setFdoor(String fdoor) {
            this.fdoor = fdoor;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getLocaletime() {
            return localetime;
        }

        public void setLocaletime(String localetime) {
            this.localetime = localetime;
        }

        public String getMaxHeight() {
            return maxHeight;
        }

        public void setMaxHeight(String maxHeight) {
            this.maxHeight = maxHeight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<WarnRecResult.WarnRecResultInfo> getList() {
            return list;
        }

        public void setList(List<WarnRecResult.WarnRecResultInfo> list) {
            this.list = list;
        }
    }
}
