package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;
import java.util.List;

/**
 * The reply of arcface/pullRecord: the workers whose faces were added, changed or removed.
 */
public class PullRecordBean extends CommonResultBean {
    private List<PullRecordInfo> result;

    public List<PullRecordInfo> getResult() {
        return result;
    }

    public void setResult(List<PullRecordInfo> result) {
        this.result = result;
    }

}
