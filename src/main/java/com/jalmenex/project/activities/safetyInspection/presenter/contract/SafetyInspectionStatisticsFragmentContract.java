/*
 * Declares the contract for the inspection home statistics. The Presenter has two separate loads,
 * and the View has a matching success and failure pair for each, typed SafetyHomeResult and
 * SafetyRedisHomeDataResult.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.safetyInspection.data.SafetyHomeResult;
import com.jalmenex.project.activities.safetyInspection.data.SafetyRedisHomeDataResult;
import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionStatisticsFragmentContract {
    interface View extends BaseView {
        void fetchRealHomeSuccess(SafetyHomeResult data);

        void fetchRealHomeFailure(String msg);

        /**
         * Because the two loads use separate callbacks, a View can tell which request each result
         * or failure message belongs to.
         */
        void fetchRedisHomeSuccess(SafetyRedisHomeDataResult data);

        void fetchRedisHomeFailure(String msg);

    }

    interface Presenter {

        /**
         * 获取安全巡检首页实时数据
         */
        void fetchSafetyRealHome();

        /**
         * 获取安全巡检首页缓存数据
         */
        void fetchRedisHomeData();
    }
}
