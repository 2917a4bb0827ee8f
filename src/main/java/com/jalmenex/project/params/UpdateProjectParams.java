/*
 * Holds the editable fields of one project, which is identified by an int projId. Every other
 * field is text stored as given, with no date, region or id format checked.
 */
package com.jalmenex.project.params;

public class UpdateProjectParams {
    private int projId;
    private String name;
    private String headImg;
    /**
     * Dates are Strings, so nothing here checks their format or that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Province, city and area are separate strings; no check ties them to each other or to
     * address.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * zjjReportCityId and oldZjjReportCityId are two separate fields, so the receiver gets both
     * values at once; setting one never changes the other.
     */
    private String zjjReportCityId;
    private String oldZjjReportCityId;
    /**
     * groupId and type are text; unset fields stay null, while projId reads 0.
     */
    private String groupId;
    private String type;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZjjReportCityId() {
        return zjjReportCityId;
    }

    public void setZjjReportCityId(String zjjReportCityId) {
        this.zjjReportCityId = zjjReportCityId;
    }

    public String getOldZjjReportCityId() {
        return oldZjjReportCityId;
    }

    public void setOldZjjReportCityId(String oldZjjReportCityId) {
        this.oldZjjReportCityId = oldZjjReportCityId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
