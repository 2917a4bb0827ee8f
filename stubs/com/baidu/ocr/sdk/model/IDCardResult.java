/* Stand-in for the Baidu OCR SDK's ID card result (not served by the registry): the recognised fields. */
package com.baidu.ocr.sdk.model;

/**
 * Fields here are plain strings set through this constructor; in the Baidu SDK the result's
 * getters return Word objects filled by the SDK.
 */
public class IDCardResult {
    private String name, gender, address, idNumber, ethnic, birthday, signDate, expiryDate, issueAuthority;

    public IDCardResult(String name, String gender, String address, String idNumber, String ethnic, String birthday,
                        String signDate, String expiryDate, String issueAuthority) {
        this.name = name;
        this.gender = gender;
        this.address = address;
        this.idNumber = idNumber;
        this.ethnic = ethnic;
        this.birthday = birthday;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
        this.issueAuthority = issueAuthority;
    }

    public String getName() { return name; }
    public String getGender() { return gender; }
    public String getAddress() { return address; }
    public String getIdNumber() { return idNumber; }
    public String getEthnic() { return ethnic; }
    public String getBirthday() { return birthday; }
    public String getSignDate() { return signDate; }
    public String getExpiryDate() { return expiryDate; }
    public String getIssueAuthority() { return issueAuthority; }
}
