/*
 * Holds one entry-and-exit record: entry and exit dates, an id and three file fields, all text
 * with plain getters and setters. Instances appear as elements of LabourDetailResult's
 * entryexitFileList, and being Serializable lets that list be written together with its parent.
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
public class LabourInOrOuTInfo implements Serializable {
    /**
     * Both dates are text, so no format is checked and nothing stops exitDate from being earlier
     * than entryDate, or null while entryDate is set; comparisons need parsing first.
     */
    private String entryDate;
    private String exitDate;
    private String id;
    /**
     * The three file fields hold text values only; nothing here loads or checks what they refer
     * to.
     */
    private String laborAdmissCertif;
    private String laborFileApply;
    private String salaryFileProve;

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLaborAdmissCertif() {
        return laborAdmissCertif;
    }

    public void setLaborAdmissCertif(String laborAdmissCertif) {
        this.laborAdmissCertif = laborAdmissCertif;
    }

    public String getLaborFileApply() {
        return laborFileApply;
    }

    public void setLaborFileApply(String laborFileApply) {
        this.laborFileApply = laborFileApply;
    }

    public String getSalaryFileProve() {
        return salaryFileProve;
    }

    public void setSalaryFileProve(String salaryFileProve) {
        this.salaryFileProve = salaryFileProve;
    }
}
