/*
 * Declares both sides of the saved-jobs screen: the view gets list responses, delete responses and
 * error text, and the presenter sends the list, clear-all and single-delete requests.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.CollectionJobListBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.response.CollectionJobListResponse;

public interface PostCollectionContract {

    interface View extends BaseMvpCallback {
        void httpCallback(CollectionJobListResponse response);
        /**
         * Clear-all and single delete both answer through this overload, so the view has to keep
         * track of which request it sent.
         */
        void httpCallback(BaseResponse response);

        void httpError(String error);
    }

    interface Presenter {

         //获取岗位收藏列表
        void postCollection(CollectionJobListBean bean);
        //清空收藏岗位
        void clearingCollectingJobs(UserIdBean bean);
        //取消收藏岗位
        void deleteCollectionJobs(int jobId);
    }
}
