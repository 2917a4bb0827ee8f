/*
 * Wraps one CollectionJobListResponseInfo as its result, extending the base-package BaseResponse;
 * result is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

public class CollectionJobListResponse extends BaseResponse {
    private CollectionJobListResponseInfo result;

    public CollectionJobListResponseInfo getResult() {
        return result;
    }

    public void setResult(CollectionJobListResponseInfo result) {
        this.result = result;
    }
}
