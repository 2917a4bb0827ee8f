/*
 * Holds an ID card's address, birthday, ethnic group, gender, number, name, a Base64 string and a
 * path, all as strings set through plain accessors. Every field type is String, which keeps the
 * class Serializable as it declares; a field added later must also be serializable or writing an
 * instance will fail.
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
public class IdCardInfoBean implements Serializable {
    private String address;
    private String birthday;
    private String ethnic;
    private String gender;
    /**
     * Named idCardBase64Str here, while IDCardFrontBean spells its field iDCardBase64Str, so the
     * two classes read different JSON keys.
     */
    private String idCardBase64Str;
    private String idNumber;
    private String name;
    /**
     * path is kept apart from idCardBase64Str; the class never derives one from the other, so a
     * caller that changes one must update the other itself.
     */
    private String path;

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

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdCardBase64Str() {
        return idCardBase64Str;
    }

    public void setIdCardBase64Str(String idCardBase64Str) {
        this.idCardBase64Str = idCardBase64Str;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
