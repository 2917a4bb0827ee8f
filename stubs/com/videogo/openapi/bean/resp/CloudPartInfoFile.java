// Stand-in for the Ezviz SDK's record segment (com.videogo.openapi.bean.resp.CloudPartInfoFile):
// times as "yyyyMMddHHmmss", whether it is in the cloud, and its file details.
package com.videogo.openapi.bean.resp;

import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.Utils;

import java.util.Calendar;

public class CloudPartInfoFile {
    private String startTime;
    private String endTime;
    private boolean cloud;
    private int position;
    private String picUrl;
    private String downloadPath;
    private String fileId;
    private String keyCheckSum;
    private RemoteFileInfo remoteFileInfo = new RemoteFileInfo();

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        remoteFileInfo.setStartTime(Utils.convert14Calender(startTime));
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        remoteFileInfo.setStopTime(Utils.convert14Calender(endTime));
    }

    public long getStartMillis() {
        Calendar c = Utils.convert14Calender(startTime);
        return c == null ? 0L : c.getTimeInMillis();
    }

    public long getEndMillis() {
        Calendar c = Utils.convert14Calender(endTime);
        return c == null ? 0L : c.getTimeInMillis();
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getFileId() {
        return fileId;
    }

    public String getKeyCheckSum() {
        return keyCheckSum;
    }

    public RemoteFileInfo getRemoteFileInfo() {
        return remoteFileInfo;
    }
}
