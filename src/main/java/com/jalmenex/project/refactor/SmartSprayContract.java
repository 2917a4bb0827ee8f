/*
 * Pairs a presenter call that manually opens a spray rule, given its id and role, with view
 * callbacks for success or failure.
 */
package com.jalmenex.project.refactor;

import com.jalmenex.project.base.mvp.BaseView;

public interface SmartSprayContract {

    interface Presenter {

        void sprayRuleManualOpen(long ruleId, String ruleRole);

    }

    interface View extends BaseView {

        void success(String msg);

        void failure(String msg);

    }

}
