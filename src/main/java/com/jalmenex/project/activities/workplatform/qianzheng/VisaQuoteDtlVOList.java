/*
 * One charge line of a visa quote: the charge item's name and code, its amount, and the visa and
 * quote ids it belongs to.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class VisaQuoteDtlVOList {

    private String visaId;//签证ID
    private String visaQuoteId;
    private String quoteName;//收费项名称
    private String quoteAmount;//金额
   private String quoteNameCode;

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getVisaQuoteId() {
        return visaQuoteId;
    }

    public void setVisaQuoteId(String visaQuoteId) {
        this.visaQuoteId = visaQuoteId;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    /**
     * The amount is kept as text, so it must be parsed before any arithmetic or formatting.
     */
    public String getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getQuoteNameCode() {
        return quoteNameCode;
    }

    public void setQuoteNameCode(String quoteNameCode) {
        this.quoteNameCode = quoteNameCode;
    }
}
