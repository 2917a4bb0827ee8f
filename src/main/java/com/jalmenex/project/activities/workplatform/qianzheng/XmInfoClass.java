/*
 * Serializable holder for a project visa: its name, code, business visa and two lists of quote and
 * data rows.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XmInfoClass implements Serializable {
    private String projName;
    private String visaCode;
    /**
     * The business visa and both lists start as empty objects, so their getters give non-null
     * values unless a setter was given null.
     */
    private BusinessVisa businessVisa = new BusinessVisa();
    private List<VisaQuoteList> visaQuoteList=new ArrayList<>();
    private List<ProjVisaDataList> projVisaDataList=new ArrayList<>();

    public String getVisaCode() {
        return visaCode;
    }

    public void setVisaCode(String visaCode) {
        this.visaCode = visaCode;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public BusinessVisa getBusinessVisa() {
        return businessVisa;
    }

    public void setBusinessVisa(BusinessVisa businessVisa) {
        this.businessVisa = businessVisa;
    }

    public List<VisaQuoteList> getVisaQuoteList() {
        return visaQuoteList;
    }

    public void setVisaQuoteList(List<VisaQuoteList> visaQuoteList) {
        this.visaQuoteList = visaQuoteList;
    }

    public List<ProjVisaDataList> getProjVisaDataList() {
        return projVisaDataList;
    }

    public void setProjVisaDataList(List<ProjVisaDataList> projVisaDataList) {
        this.projVisaDataList = projVisaDataList;
    }
}
