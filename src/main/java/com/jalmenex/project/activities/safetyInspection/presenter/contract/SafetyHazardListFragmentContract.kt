/*
 * Defines the presenter and view contract for a paged hazard list with filter options. The
 * presenter loads a first page or a further page from the same seven filter strings, and loads the
 * filter dictionary through its own call. The view receives results through separate callbacks for
 * success, empty, no more data and failure.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract

import com.jalmenex.project.activities.safetyInspection.data.CondDictListData
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult
import com.jalmenex.project.base.mvp.BaseView

interface SafetyHazardListFragmentContract {

    /**
     * Both list fetches take the same seven filter strings in the same order, so the current
     * filter state can be passed unchanged to a first-page load and to each later page.
     */
    interface Presenter {
        //获取隐患列表
        fun fetchSafetyHazardListData(
            tabStatusStrPam: String,
            searchStrPam: String,
            selectCheckTypeStrPam: String,
            selectEmergencyStrPam: String,
            selectProjectStrPam: String,
            selectSortRuleStrPam: String,
            selectPersonTypeStrPam: String
        )

        //更多隐患列表
        fun fetchSafetyHazardListDataMore(
            tabStatusStrPam: String,
            searchStrPam: String,
            selectCheckTypeStrPam: String,
            selectEmergencyStrPam: String,
            selectProjectStrPam: String,
            selectSortRuleStrPam: String,
            selectPersonTypeStrPam: String
        )

        //获取条件筛选列表
        fun fetchCondDictListData()
    }

    /**
     * First-page and later-page results arrive through separate callbacks. An empty first page
     * still delivers the result object along with its message.
     */
    interface View : BaseView {

        //获取隐患列表
        fun fetchSafetyHazardSuccess(safetyDangerListResult: SafetyDangerListResult)

        //更多隐患列表
        fun fetchSafetyHazardMoreSuccess(t: SafetyDangerListResult)

        //更多隐患列表 没有数据
        fun fetchSafetyHazardMoreNot()

        //更多隐患 失败
        fun fetchSafetyHazardMoreFailure(message: String?)

        //隐患列表为空
        fun fetchSafetyHazardEmpty(message: String?, t: SafetyDangerListResult)

        //获取隐患 失败
        fun fetchSafetyHazardFailure(message: String?)


        //获取条件筛选
        fun fetchCondDictListSuccess(condDictListData: CondDictListData)

        //获取条件筛选 失败
        fun fetchCondDictListFailure(message: String?)

    }

}
