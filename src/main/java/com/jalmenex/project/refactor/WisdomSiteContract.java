/*
 * Pairs the wisdom-site page's data request with the view callbacks that receive either its result
 * or an error message.
 */
package com.jalmenex.project.refactor;

import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.mvp.BaseView;

public interface WisdomSiteContract {

    interface Presenter {
        void wisdomSite();
    }

    interface View extends BaseView {
        /**
         * Receives the whole loaded result for the page.
         */
        void success(WisdomSiteResultBean result);

        void failure(String msg);
    }

}
