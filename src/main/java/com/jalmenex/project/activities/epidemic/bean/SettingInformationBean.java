/*
 * Models the epidemic-control settings response. A return code and message wrap a result, and the
 * result's temperature entry holds the alarm switches, the temperature range, the project id and
 * the high-risk areas. All values are kept as strings, so callers must parse the range and compare
 * the switches with "0" or "1" themselves.
 */
package com.jalmenex.project.activities.epidemic.bean;

/**
 * 疫情防控配置bean类
 */
public class SettingInformationBean {
    private String retCode;
    private String message;
    private SettingInformationInfo result;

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

    public SettingInformationInfo getResult() {
        return result;
    }

    public void setResult(SettingInformationInfo result) {
        this.result = result;
    }
    /**
     * A non-static inner class, so each instance is tied to an enclosing SettingInformationBean.
     * Its only content is the temperature settings block.
     */
    public class SettingInformationInfo{
        private SettingInformation temperature;

        public SettingInformation getTemperature() {
            return temperature;
        }

        public void setTemperature(SettingInformation temperature) {
            this.temperature = temperature;
        }

    }
    /**
     * Also a non-static inner class. Each switch field holds "0" for off or "1" for on, per its
     * field comment, and nothing here checks the value.
     */
    public class SettingInformation{
        /**
         * Min and max stay as text, so a reader must convert them to numbers before comparing a
         * measured temperature with the range.
         */
        private String temperatureMin;// 温度区间最小值
        private String temperatureMax;// 温度区间最大值
        private String warningEntranceSwitch;// 红外识别异常报警开关（0-关闭，1-开启）
        private String areasWarningSwitch;// 高风险地区报警开关（0-关闭，1-开启）
        private String projId;// 项目id
        /**
         * For example, "ProvinceA-CityB，ProvinceC-CityD" names two areas; splitting the text is
         * left to the caller.
         */
        private String highAreas;// 高风险地区（省市用"-"分开，多的用"，"分开）

        public String getHighAreas() {
            return highAreas;
        }

        public void setHighAreas(String highAreas) {
            this.highAreas = highAreas;
        }

        public String getAreasWarningSwitch() {
            return areasWarningSwitch;
        }

        public void setAreasWarningSwitch(String areasWarningSwitch) {
            this.areasWarningSwitch = areasWarningSwitch;
        }

        private String labourBoardSwitch;// 农民工体温检测报警开关（0-关闭，1-开启）

        public String getLabourBoardSwitch() {
            return labourBoardSwitch;
        }

        public void setLabourBoardSwitch(String labourBoardSwitch) {
            this.labourBoardSwitch = labourBoardSwitch;
        }

        public String getWarningEntranceSwitch() {
            return warningEntranceSwitch;
        }

        public void setWarningEntranceSwitch(String warningEntranceSwitch) {
            this.warningEntranceSwitch = warningEntranceSwitch;
        }

        public String getProjId() {
            return projId;
        }

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public String getTemperatureMax() {
            return temperatureMax;
        }

        public void setTemperatureMax(String temperatureMax) {
            this.temperatureMax = temperatureMax;
        }

        public String getTemperatureMin() {
            return temperatureMin;
        }

        public void setTemperatureMin(String temperatureMin) {
            this.temperatureMin = temperatureMin;
        }

    }
}
