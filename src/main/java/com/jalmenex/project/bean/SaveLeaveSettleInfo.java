package com.jalmenex.project.bean;

/**
 * The entry and exit files of a worker's leave settlement, sent nested in SaveLeaveSettleBean.
 */
public class SaveLeaveSettleInfo {

    private String entryFile;
    private String outFile;

    public SaveLeaveSettleInfo(String entryFile, String outFile) {
        this.entryFile = entryFile;
        this.outFile = outFile;
    }

    public String getEntryFile() {
        return entryFile;
    }

    public String getOutFile() {
        return outFile;
    }
}
