// Stand-in for the Ezviz SDK's cloud record (com.videogo.openapi.bean.EZCloudRecordFile).
package com.videogo.openapi.bean;

public class EZCloudRecordFile extends EZDeviceRecordFile {
    private String coverPic;
    private String downloadPath;
    private String fileId;
    private String encryption;

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
