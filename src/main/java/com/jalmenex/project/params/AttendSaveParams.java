/*
 * Request body with the place and project for an attendance save. Every value is text that Gson
 * writes under the member names, and a member left null is omitted under Gson's default settings.
 */
package com.jalmenex.project.params;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class AttendSaveParams implements Serializable {
    private String address;
    /**
     * Keeping coordinates as text preserves exactly the digits the caller formats. For example,
     * String.valueOf(31.2304) sends "31.2304", and nothing here rounds the value or checks its
     * range.
     */
    private String lat;
    private String lng;
    private String projId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
