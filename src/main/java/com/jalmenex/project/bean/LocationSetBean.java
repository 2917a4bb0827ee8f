/*
 * Holds the project's safety hat settings as three text switches, two float values and a nested
 * map area bean. Nothing here ties a switch to its value or checks any range; each field is set
 * and read as is.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The safety hat settings of the project (safetyHat/getSafetyHatSet): the range setting with its map
 * area (handed to the range screen as the "mapBean" extra), the stay reminder ("1" on, stayTime in
 * hours) and the low battery reminder ("1" on, lowElectricity its level).
 */
public class LocationSetBean {
    /**
     * The switches hold text such as "1"; compare with "1".equals(...), since a missing key leaves
     * the field null.
     */
    private String areaSetting;
    /**
     * Only this nested map bean implements Serializable; the outer class does not, so the map bean
     * can be passed as a Serializable extra while the whole settings object cannot.
     */
    private SafetyHatSetMapBean safetyHatSetMap;
    private String staySetting;
    /**
     * stayTime and lowElectricity are floats that read 0 when their keys are absent, so an absent
     * value and a sent 0 look the same.
     */
    private float stayTime;
    private String lowElectricitySetting;
    private float lowElectricity;

    public String getAreaSetting() {
        return areaSetting;
    }

    public void setAreaSetting(String areaSetting) {
        this.areaSetting = areaSetting;
    }

    public SafetyHatSetMapBean getSafetyHatSetMap() {
        return safetyHatSetMap;
    }

    public void setSafetyHatSetMap(SafetyHatSetMapBean safetyHatSetMap) {
        this.safetyHatSetMap = safetyHatSetMap;
    }

    public String getStaySetting() {
        return staySetting;
    }

    public void setStaySetting(String staySetting) {
        this.staySetting = staySetting;
    }

    public float getStayTime() {
        return stayTime;
    }

    public void setStayTime(float stayTime) {
        this.stayTime = stayTime;
    }

    public String getLowElectricitySetting() {
        return lowElectricitySetting;
    }

    public void setLowElectricitySetting(String lowElectricitySetting) {
        this.lowElectricitySetting = lowElectricitySetting;
    }

    public float getLowElectricity() {
        return lowElectricity;
    }

    public void setLowElectricity(float lowElectricity) {
        this.lowElectricity = lowElectricity;
    }

    public static class SafetyHatSetMapBean implements Serializable {
        /**
         * The area and both addresses are plain text; no shape or coordinate format is checked
         * here.
         */
        private String customArea;
        private String locateAddress;
        private String detailAddress;

        public String getCustomArea() {
            return customArea;
        }

        public void setCustomArea(String customArea) {
            this.customArea = customArea;
        }

        public String getLocateAddress() {
            return locateAddress;
        }

        public void setLocateAddress(String locateAddress) {
            this.locateAddress = locateAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

    }
}
