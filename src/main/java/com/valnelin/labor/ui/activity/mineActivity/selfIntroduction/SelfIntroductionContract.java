/*
 * Pairs the self-introduction screen with its presenter: the presenter takes the save request, and
 * the view receives either the response in httpCallback or an error string in httpError.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateMyDataBean;

/**
 * 自我介绍
 */
public interface SelfIntroductionContract {

    interface Presenter {
        void selfIntroduction(UpdateMyDataBean updateMyDataBean);// 自我介绍
    }

    interface View extends BaseMvpCallback {
        void httpCallback(BaseResponse mBaseResponse);

        void httpError(String error);
    }
}
