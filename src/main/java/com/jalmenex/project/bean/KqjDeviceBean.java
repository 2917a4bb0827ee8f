package com.jalmenex.project.bean;

/**
 * The reply naming the kind of clock-in machine a device id belongs to (from the server's list of
 * known devices): its name and model number, its protocol type (Q, R or V) and device type code.
 */
public class KqjDeviceBean extends CommonResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String deviceName;
        private String deviceNo;
        private String type;
        private String deviceType;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }
}
