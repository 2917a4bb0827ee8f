/*
 * Gathers the data of one real-name check into fifteen fields: the text read from an identity
 * card, the card's two photos, a head photo and a face-verification value. Every accessor pair
 * stores or returns its field unchanged, so nothing here checks that the photos and text agree or
 * that a field is filled.
 */
package com.valnelin.labor.bean;

/**
 * Real-name authentication: the ID card's fields and photos and the face photo.
 */
public class AuthenticationBean {
    private String dateBirth;
    /**
     * Images are held as strings; whoever fills them decides whether a string is a path, a link or
     * encoded data.
     */
    private String headImg;
    private String idCardAddr;
    private String idCardBackImg;
    private String idCardFrontImg;
    /**
     * A String keeps leading zeros and any non-digit character that a numeric type would drop or
     * reject.
     */
    private String idCardNo;
    private String issuingAuthority;
    private String locationCity;
    private String name;
    private String nation;
    private String sex;
    /**
     * This is the only int field, so it reads as 0 until set, while every other field reads as
     * null.
     */
    private int userId;
    /**
     * The validity range is two free strings that this class never compares, so an end before the
     * start is kept as given.
     */
    private String validityEnd;
    private String validityStart;
    private String verifyFace;

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIdCardAddr() {
        return idCardAddr;
    }

    public void setIdCardAddr(String idCardAddr) {
        this.idCardAddr = idCardAddr;
    }

    public String getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    public String getIdCardFrontImg() {
        return idCardFrontImg;
    }

    public void setIdCardFrontImg(String idCardFrontImg) {
        this.idCardFrontImg = idCardFrontImg;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
    }

    public String getVerifyFace() {
        return verifyFace;
    }

    public void setVerifyFace(String verifyFace) {
        this.verifyFace = verifyFace;
    }
}
