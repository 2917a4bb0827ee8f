/*
 * Pairs the profile screen's presenter, which has one no-argument request, with a view that
 * receives worker info or an error string.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.WorkerInfoResponse;

public class MineFragmentContract {
    interface  Presenter{
      void mineFragment();
    }
    public interface View extends BaseMvpCallback{
        void httpCallback(WorkerInfoResponse resp);
        void httpError(String str);
    }
}
