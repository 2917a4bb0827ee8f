/*
 * Groups a business visa, its quote list, its project visa data list and three lists of ids to
 * delete into one object, exposed only through getters and setters. Setters store the given
 * reference as is, and every field is null until set.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.util.List;

public class VisasParams {

    private BusinessVisa businessVisa;
    private List<VisaQuoteList> visaQuoteList;
    private List<ProjVisaDataList> projVisaDataList;
    /**
     * The three delete lists hold plain string ids, kept apart from the data objects in the two
     * lists above.
     */
    private List<String> deleteProjDataIds;
    private List<String> deleteQuoteDtlIds;
    private List<String> deleteQuoteIds;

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

    public List<String> getDeleteProjDataIds() {
        return deleteProjDataIds;
    }

    public void setDeleteProjDataIds(List<String> deleteProjDataIds) {
        this.deleteProjDataIds = deleteProjDataIds;
    }

    public List<String> getDeleteQuoteDtlIds() {
        return deleteQuoteDtlIds;
    }

    public void setDeleteQuoteDtlIds(List<String> deleteQuoteDtlIds) {
        this.deleteQuoteDtlIds = deleteQuoteDtlIds;
    }

    public List<String> getDeleteQuoteIds() {
        return deleteQuoteIds;
    }

    public void setDeleteQuoteIds(List<String> deleteQuoteIds) {
        this.deleteQuoteIds = deleteQuoteIds;
    }


}
