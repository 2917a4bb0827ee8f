/* Stand-in for the huashi Bluetooth ID card reader SDK's card record (not served by the registry). */
package com.huashi.bluetooth;

import java.util.Date;

public class IDCardInfo {
    private String certType = "";
    /**
     * Nothing sets these fields here, so all but certType stay null.
     */
    private String peopleName, sex, people, idCard, addr, department, strartDate, endDate;
    private Date birthDay;
    private byte[] wltdata;

    public String getcertType() { return certType; }
    public String getPeopleName() { return peopleName; }
    public String getSex() { return sex; }
    public String getPeople() { return people; }
    public Date getBirthDay() { return birthDay; }
    public String getIDCard() { return idCard; }
    public String getAddr() { return addr; }
    public String getDepartment() { return department; }
    public String getStrartDate() { return strartDate; }
    public String getEndDate() { return endDate; }
    public byte[] getwltdata() { return wltdata; }
}
