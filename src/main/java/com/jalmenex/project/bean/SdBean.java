/*
 * Holds six string values and four Boolean flags with plain accessors; the five constructors
 * differ mainly in which strings they take and how they seed the flags. The no-argument
 * constructor leaves every field null, so a Boolean getter can then return null, and unboxing that
 * into a boolean would throw NullPointerException.
 */
package com.jalmenex.project.bean;

public class SdBean {
    private String numble;
    private String sbsj;
    private String xbsj;
    private String bdsw;
    /**
     * The getter and setter for this field are getCrXbsj and setCrXbsj, so JavaBeans introspection
     * names the property crXbsj, not isCrXbsj; the same holds for the other three flags.
     */
    private Boolean isCrXbsj;
    private Boolean isCrZwqd;
    private Boolean isXqd;
    private Boolean isXqt;
    private String zzqd;
    private String zwqd;

    public SdBean() {
    }
    public String getNumble() {
        return numble;
    }

    public void setNumble(String numble) {
        this.numble = numble;
    }

    /**
     * Takes both zzqd and zwqd, starts both Cr flags as false and both Xq flags as true.
     */
    public SdBean(String sbsj, String xbsj, String zzqd, String zwqd, String bdsw) {
        this.sbsj = sbsj;
        this.xbsj = xbsj;
        this.zzqd = zzqd;
        this.zwqd = zwqd;
        this.bdsw = bdsw;
        isCrZwqd=isCrXbsj=false;
        isXqt=isXqd=true;
    }

    public SdBean(String sbsj, String xbsj, String zzqd, String zwqd, String bdsw, String isCrXbsj, String isCrZwqd) {
        this.sbsj = sbsj;
        this.xbsj = xbsj;
        this.zzqd = zzqd;
        this.zwqd = zwqd;
        this.bdsw = bdsw;
        // Boolean.parseBoolean gives true only for "true" in any letter case; null, "1" or "yes"
        // all give false.
        this.isCrXbsj = Boolean.parseBoolean(isCrXbsj);
        this.isCrZwqd = Boolean.parseBoolean(isCrZwqd);
        isXqt=isXqd=true;
    }

    /**
     * Leaves zzqd, zwqd and numble null and sets all four flags false.
     */
    public SdBean(String sbsj, String xbsj,  String bdsw) {
        this.sbsj = sbsj;
        this.xbsj = xbsj;
        this.bdsw = bdsw;
        isCrXbsj = false;
        isCrZwqd =  false;
        isXqd = false;
        isXqt =   false;
    }
    /**
     * Same as the three-argument form except that isCrXbsj is parsed as above.
     */
    public SdBean(String sbsj, String xbsj, String bdsw,String isCrXbsj) {
        this.sbsj = sbsj;
        this.xbsj = xbsj;
        this.bdsw = bdsw;
        this.isCrXbsj = Boolean.parseBoolean(isCrXbsj);
        isCrZwqd =  false;
        isXqd = false;
        isXqt =   false;
    }
    public Boolean getXqd() {
        return isXqd;
    }

    public void setXqd(Boolean xqd) {
        isXqd = xqd;
    }

    public Boolean getXqt() {
        return isXqt;
    }

    public void setXqt(Boolean xqt) {
        isXqt = xqt;
    }

    public Boolean getCrXbsj() {
        return isCrXbsj;
    }

    public void setCrXbsj(Boolean crXbsj) {
        isCrXbsj = crXbsj;
    }

    public Boolean getCrZwqd() {
        return isCrZwqd;
    }

    public void setCrZwqd(Boolean crZwqd) {
        isCrZwqd = crZwqd;
    }

    public String getSbsj() {
        return sbsj;
    }

    public void setSbsj(String sbsj) {
        this.sbsj = sbsj;
    }

    public String getXbsj() {
        return xbsj;
    }

    public void setXbsj(String xbsj) {
        this.xbsj = xbsj;
    }

    public String getZzqd() {
        return zzqd;
    }

    public void setZzqd(String zzqd) {
        this.zzqd = zzqd;
    }

    public String getZwqd() {
        return zwqd;
    }

    public void setZwqd(String zwqd) {
        this.zwqd = zwqd;
    }

    public String getBdsw() {
        return bdsw;
    }

    public void setBdsw(String bdsw) {
        this.bdsw = bdsw;
    }
}
