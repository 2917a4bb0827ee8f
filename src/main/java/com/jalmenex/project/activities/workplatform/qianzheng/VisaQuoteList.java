/*
 * Holds one quote of a visa: its id, visa id, creation date, latest flag and price lines, with
 * getters and setters only. Being Serializable, a quote and its lines can be passed between
 * screens together.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One quote of a visa (a round of prices); isLast "1" marks the latest one.
 */
public class VisaQuoteList implements Serializable {
    private String id;
    private String visaId;
    private String createDate;
    /**
     * The flag is text, so a check reads "1".equals(getIsLast()); any other value, null included,
     * is not the latest.
     */
    private String isLast;
    private List<VisaQuoteDtlList> visaQuoteDtlList = new ArrayList<>(); // a new quote collects its lines here

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes the quote; it is non-null unless
     * setVisaQuoteDtlList was given null.
     */
    public List<VisaQuoteDtlList> getVisaQuoteDtlList() {
        return visaQuoteDtlList;
    }

    public void setVisaQuoteDtlList(List<VisaQuoteDtlList> visaQuoteDtlList) {
        this.visaQuoteDtlList = visaQuoteDtlList;
    }

}
