/*
 * Holds one price line of a quote, with getters and setters only; being Serializable, it can
 * travel with its VisaQuoteList between screens.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;

/**
 * One price of a quote (isLast "1" when its quote is the latest): its charge name and code (1 办结, 2 成本, 3 报价 and custom ones), amount and attachment.
 */
public class VisaQuoteDtlList implements Serializable {
    private String id;
    private String visaQuoteId;
    private String quoteName;
    /**
     * The code and its display name are held separately as text, both as the server sent them.
     */
    private String quoteNameCode;
    /**
     * The amount is text, so a caller adding amounts must parse it and decide how to treat an
     * empty or malformed value.
     */
    private String quoteAmount;
    /**
     * The attachment's name and path stay null until set, so a line without an attachment need not
     * set them.
     */
    private String fileName;
    private String filePath;
    /**
     * The flag is text and is checked as the string "1".
     */
    private String isLast;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getQuoteNameCode() {
        return quoteNameCode;
    }

    public void setQuoteNameCode(String quoteNameCode) {
        this.quoteNameCode = quoteNameCode;
    }

    public String getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }
}
