// Stand-in for the Ezviz SDK's remote file description (com.videogo.remoteplayback.RemoteFileInfo).
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    private Calendar startTime;
    private Calendar stopTime;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public RemoteFileInfo copy() {
        RemoteFileInfo c = new RemoteFileInfo();
        c.startTime = startTime == null ? null : (Calendar) startTime.clone();
        c.stopTime = stopTime == null ? null : (Calendar) stopTime.clone();
        return c;
    }
}
