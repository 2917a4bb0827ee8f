package com.jalmenex.project.cameralist;

/**
 * The recording picked in the playback list: its type (1 on the device's card, 2 in the cloud),
 * its place in the list, the index of the file, and its span in milliseconds.
 */
public class ClickedListItem {
    private int type;
    private int position;
    private int index;
    private long beginTime;
    private long endTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
