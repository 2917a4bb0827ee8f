package com.jalmenex.project.cameralist;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.ArrayList;
import java.util.List;

/** One hour of a day's recordings: the hour ("HH:00") and the recordings that start in it. */
public class CloudPartInfoFileEx {
    private final String headHour;
    private final List<CloudPartInfoFile> files = new ArrayList<>();

    public CloudPartInfoFileEx(String headHour) {
        this.headHour = headHour;
    }

    public String getHeadHour() {
        return headHour;
    }

    public List<CloudPartInfoFile> getFiles() {
        return files;
    }
}
