package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of collected posts and their count.
 */
public class CollectionJobListResponseInfo {
    private int count;
    private List<CollectionJobListInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollectionJobListInfo> getList() {
        return list;
    }

    public void setList(List<CollectionJobListInfo> list) {
        this.list = list;
    }

    /** A collected job post: the post as the job list shows it (LookingLiveListInfo). */
    public static class CollectionJobListInfo extends LookingLiveListResponseInfo.LookingLiveListInfo {
    }
}
