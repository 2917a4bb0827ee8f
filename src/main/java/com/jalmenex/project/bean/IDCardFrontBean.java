/*
 * Carries what was read from the front of an ID card: address, birthday, name, nation, sex, the
 * number as idCardNumble and a Base64 string, all as text with private fields and accessors. Three
 * further public strings hold a birthday split into year, month and day; they have no accessors
 * and nothing here fills them.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class IDCardFrontBean implements Serializable {
    private String address;
    private String birthday;
    /**
     * The accessors are named getIDCardBase64Str and setIDCardBase64Str, but Gson binds by field
     * name, so the JSON key this field reads is "iDCardBase64Str".
     */
    private String iDCardBase64Str;
    private String idCardNumble;
    private String name;
    private String nation;
    private String sex;
    /**
     * These three public fields are read and written directly. No code in this class splits
     * birthday into them, so they stay null until a caller sets them.
     */
    public String birthYearStr;
    public String birthMonthStr;
    public String birthDayStr;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIDCardBase64Str() {
        return iDCardBase64Str;
    }

    public void setIDCardBase64Str(String iDCardBase64Str) {
        this.iDCardBase64Str = iDCardBase64Str;
    }

    public String getIdCardNumble() {
        return idCardNumble;
    }

    public void setIdCardNumble(String idCardNumble) {
        this.idCardNumble = idCardNumble;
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
}
