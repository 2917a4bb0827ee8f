/*
 * Plain serializable record of one vehicle capture. It holds several coded ints, some of them next
 * to a String of the same name with "Value" added, plus image file names, device identity, four
 * boxed location values and two boxed times. The class only stores and returns values: it checks
 * nothing and derives no field from another.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize.
 */
public class VehicleResultInfo implements Serializable {

    private int bright;
    private int carBright;
    private int carColor;
    /**
     * This spelling is the getter and setter name. A JSON mapper that matches on field or property
     * names will bind only a key spelled the same way.
     */
    private String cehicleTypeValue;
    /**
     * colorType is stored apart from colorTypeValue and neither is computed from the other, so
     * whoever fills the object must keep the code and its text in step.
     */
    private int colorType;
    private String colorTypeValue;
    private int colorValue;
    private int confidence;
    private String createTime;
    private String deviceName;
    private int id;
    private String imageFile;
    private String imgFragmFile;
    private String ipAddr;//设备IP
    private String license;
    /**
     * licenseType and licenseTypeValue work the same way as the colour pair: two separate fields
     * with no link enforced here.
     */
    private int licenseType;
    private String licenseTypeValue;
    /**
     * The four location fields are boxed Long, so they stay null until set. Assigning a getter
     * result to a primitive long, as in long left = info.getLocationLeft(), throws
     * NullPointerException when the value is unset.
     */
    private Long locationBottom;
    private Long locationLeft;
    private Long locationRight;
    private Long locationTop;
    private int projId;//项目ID
    /**
     * pushTime and stopDate are boxed Long and may be null, while createTime is kept as a String.
     * Times therefore arrive in two different forms and need different handling.
     */
    private Long pushTime;
    private String serialNo;//设备的序列号
    private Long stopDate;
    private int timeUsed;//计时时长
    private int triggerType;//触发类型
    /**
     * The int fields such as inOutType, triggerType and timeUsed default to 0 when unset, so a 0
     * cannot be told apart from a missing value.
     */
    private int inOutType;//进出类型

    public int getInOutType() {
        return inOutType;
    }

    public void setInOutType(int inOutType) {
        this.inOutType = inOutType;
    }

    public int getBright() {
        return bright;
    }

    public void setBright(int bright) {
        this.bright = bright;
    }

    public int getCarBright() {
        return carBright;
    }

    public void setCarBright(int carBright) {
        this.carBright = carBright;
    }

    public int getCarColor() {
        return carColor;
    }

    public void setCarColor(int carColor) {
        this.carColor = carColor;
    }

    public String getCehicleTypeValue() {
        return cehicleTypeValue;
    }

    public void setCehicleTypeValue(String cehicleTypeValue) {
        this.cehicleTypeValue = cehicleTypeValue;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public String getColorTypeValue() {
        return colorTypeValue;
    }

    public void setColorTypeValue(String colorTypeValue) {
        this.colorTypeValue = colorTypeValue;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getImgFragmFile() {
        return imgFragmFile;
    }

    public void setImgFragmFile(String imgFragmFile) {
        this.imgFragmFile = imgFragmFile;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public String getLicenseTypeValue() {
        return licenseTypeValue;
    }

    public void setLicenseTypeValue(String licenseTypeValue) {
        this.licenseTypeValue = licenseTypeValue;
    }

    public Long getLocationBottom() {
        return locationBottom;
    }

    public void setLocationBottom(Long locationBottom) {
        this.locationBottom = locationBottom;
    }

    public Long getLocationLeft() {
        return locationLeft;
    }

    public void setLocationLeft(Long locationLeft) {
        this.locationLeft = locationLeft;
    }

    public Long getLocationRight() {
        return locationRight;
    }

    public void setLocationRight(Long locationRight) {
        this.locationRight = locationRight;
    }

    public Long getLocationTop() {
        return locationTop;
    }

    public void setLocationTop(Long locationTop) {
        this.locationTop = locationTop;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Long getStopDate() {
        return stopDate;
    }

    public void setStopDate(Long stopDate) {
        this.stopDate = stopDate;
    }

    public int getTimeUsed() {
        return timeUsed;
    }

    public void setTimeUsed(int timeUsed) {
        this.timeUsed = timeUsed;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }
}
