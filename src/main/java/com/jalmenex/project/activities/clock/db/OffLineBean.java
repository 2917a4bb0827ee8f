package com.jalmenex.project.activities.clock.db;

/**
 * A clock-in made while offline, kept until it is uploaded: the sign-log id, the face photo (a
 * local file name until its upload replaces it with the URL), whether it was inside the area
 * ("1" or "0"), the time, the project and the temperature.
 */
public class OffLineBean {
    private String id;
    private String showFace;
    private String isValid;
    private String ioTime;
    private String projId;
    private String temperature;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowFace() {
        return showFace;
    }

    public void setShowFace(String showFace) {
        this.showFace = showFace;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getIoTime() {
        return ioTime;
    }

    public void setIoTime(String ioTime) {
        this.ioTime = ioTime;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
