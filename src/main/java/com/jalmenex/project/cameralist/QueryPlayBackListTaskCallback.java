package com.jalmenex.project.cameralist;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.List;

/**
 * What a playback-list query reports to its screen: the day's recordings (grouped by hour, and
 * flat), or that there are none, or that the query failed.
 */
public interface QueryPlayBackListTaskCallback {

    void queryOnlyHasLocalFile();

    void queryCloudSucess(List<CloudPartInfoFileEx> data, int maxSize, List<CloudPartInfoFile> localList);

    void queryLocalSucess(List<CloudPartInfoFileEx> data, int maxSize, List<CloudPartInfoFile> localList);

    void queryOnlyLocalNoData();

    void queryLocalNoData();

    void queryHasNoData();

    void queryException();

    void queryTaskOver(int totalSrcData, int totalData, int returnCode, String queryDate);

    void queryLocalException();
}
