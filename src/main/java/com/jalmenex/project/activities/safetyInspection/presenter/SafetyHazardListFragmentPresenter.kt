/*
 * Loads a paged list of hazard records and a condition dictionary over the network and hands each
 * result to a view callback. fetchSafetyHazardListData resets the paging state and loads page 1
 * with only the non-empty filters, while fetchSafetyHazardListDataMore asks for the next page. The
 * two share currentPage, isMore and queryGeneration, so a fresh load must come before any
 * load-more. A load-more reply is applied only if no fresh load has started since its request.
 */
package com.jalmenex.project.activities.safetyInspection.presenter

import android.text.TextUtils

import com.google.gson.JsonObject
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyHazardListFragmentContract
import com.jalmenex.project.base.BaseApplication
import com.jalmenex.project.base.mvp.RxPresenter
import com.jalmenex.project.network.CommonSubscriber
import com.jalmenex.project.network.NetworkManager
import com.jalmenex.project.network.RxUtil
import com.jalmenex.project.utils.SesSharedReferences

class SafetyHazardListFragmentPresenter : RxPresenter<SafetyHazardListFragmentContract.View>(), SafetyHazardListFragmentContract.Presenter {
    /**
     * Last page that loaded successfully; a fresh load sets it back to 1.
     */
    internal var currentPage = 1
    /**
     * Page size sent with every request; a reply shorter than this counts as the last page.
     */
    internal var pageSize = 10
    /**
     * Cleared when a page comes back short or empty; while false, load-more calls the view's
     * no-more callback without sending a request.
     */
    internal var isMore = true
    /**
     * Increased on every fresh load so that load-more replies started before it can be recognised
     * and dropped.
     */
    private var queryGeneration = 0

    override fun fetchSafetyHazardListDataMore(tabStatusStrPam: String, searchStrPam: String,
                                               selectCheckTypeStrPam: String, selectEmergencyStrPam: String,
                                               selectProjectStrPam: String, selectSortRuleStrPam: String, selectPersonTypeStrPam: String) {
        if (!isMore) {
            mView!!.fetchSafetyHazardMoreNot()
            return
        }
        // currentPage is not advanced here, only when a reply succeeds, so a failed request leaves
        // it unchanged and the next call asks for the same page again (currentPage 2 requests 3;
        // after an error it requests 3 again).
        val page = currentPage + 1
        // Captures the query generation at request time; onNext compares it with the current
        // value.
        val generation = queryGeneration
        // Unlike the first load, every filter is added here even when it is empty.
        val jsonObject = JsonObject()
        jsonObject.addProperty("projId", SesSharedReferences.getPid(BaseApplication.getContext()))
        jsonObject.addProperty("status", tabStatusStrPam)

        jsonObject.addProperty("location", searchStrPam)

        jsonObject.addProperty("checkType", selectCheckTypeStrPam)

        jsonObject.addProperty("checkItem", selectProjectStrPam)

        jsonObject.addProperty("level", selectEmergencyStrPam)
        jsonObject.addProperty("orderByRule", selectSortRuleStrPam)

        jsonObject.addProperty("personType", selectPersonTypeStrPam)

        jsonObject.addProperty("pageNo", page)
        jsonObject.addProperty("pageSize", pageSize)

        addSubscribe(NetworkManager.getZgzService().fetchSafetyHazardListData(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(object : CommonSubscriber<SafetyDangerListResult>(mView) {
                    // The base handler runs first, then the view gets the message; a null message
                    // becomes the string "null" through toString.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView!!.fetchSafetyHazardMoreFailure(e.message.toString())
                    }

                    override fun onNext(t: SafetyDangerListResult?) {
                        // Drops the reply if it is null or if a fresh load has started since this
                        // request was made.
                        if (t != null && generation == queryGeneration) {
                            if (t.page.list != null && !t.page.list.isEmpty()) {
                                // A short page, for example 7 items with pageSize 10, ends paging;
                                // the view gets the no-more callback before the success callback
                                // for the same reply.
                                if (t.page.list.size < pageSize) {
                                    isMore = false
                                    mView!!.fetchSafetyHazardMoreNot()
                                }
                                // The page number is committed only once its data is non-empty.
                                currentPage = page
                                mView!!.fetchSafetyHazardMoreSuccess(t)
                            } else {
                                // An empty page also ends paging but sends no success callback.
                                isMore = false
                                mView!!.fetchSafetyHazardMoreNot()
                            }
                        }
                    }
                }))
    }

    /**
     * Starts a new query: it resets paging and advances the generation before the request is
     * built.
     */
    override fun fetchSafetyHazardListData(tabStatusStrPam: String, searchStrPam: String,
                                           selectCheckTypeStrPam: String, selectEmergencyStrPam: String,
                                           selectProjectStrPam: String, selectSortRuleStrPam: String, selectPersonTypeStrPam: String) {
        currentPage = 1
        isMore = true
        queryGeneration++
        val jsonObject = JsonObject()
        jsonObject.addProperty("projId", SesSharedReferences.getPid(BaseApplication.getContext()))
        // Empty filters are left out of the request.
        if (!TextUtils.isEmpty(tabStatusStrPam)) {
            jsonObject.addProperty("status", tabStatusStrPam)
        }
        if (!TextUtils.isEmpty(searchStrPam)) {
            jsonObject.addProperty("location", searchStrPam)
        }
        if (!TextUtils.isEmpty(selectCheckTypeStrPam)) {
            jsonObject.addProperty("checkType", selectCheckTypeStrPam)
        }
        if (!TextUtils.isEmpty(selectProjectStrPam)) {
            jsonObject.addProperty("checkItem", selectProjectStrPam)
        }
        if (!TextUtils.isEmpty(selectEmergencyStrPam)) {
            jsonObject.addProperty("level", selectEmergencyStrPam)
        }
        if (!TextUtils.isEmpty(selectSortRuleStrPam)) {
            jsonObject.addProperty("orderByRule", selectSortRuleStrPam)
        }
        if (!TextUtils.isEmpty(selectPersonTypeStrPam)) {
            jsonObject.addProperty("personType", selectPersonTypeStrPam)
        }
        jsonObject.addProperty("pageNo", currentPage)
        jsonObject.addProperty("pageSize", pageSize)

        addSubscribe(NetworkManager.getZgzService().fetchSafetyHazardListData(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(object : CommonSubscriber<SafetyDangerListResult>(mView) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView!!.fetchSafetyHazardFailure(e.message.toString())
                    }

                    override fun onNext(t: SafetyDangerListResult?) {
                        // This reply is not checked against queryGeneration, so an earlier
                        // first-load reply that arrives late is still delivered.
                        if (t != null) {
                            if (t.page.list != null && !t.page.list.isEmpty()) {
                                // As with load-more, a short first page sends the no-more callback
                                // before the success callback.
                                if (t.page.list.size < pageSize) {
                                    isMore = false
                                    mView!!.fetchSafetyHazardMoreNot()
                                }
                                mView!!.fetchSafetyHazardSuccess(t)
                            } else {
                                // An empty first page turns off paging and passes the reply to the
                                // empty-state callback along with the message.
                                isMore = false
                                mView!!.fetchSafetyHazardEmpty("没有数据", t)
                            }
                        }
                    }
                }))
    }

    /**
     * Sends only the project id; this request does not read or change the paging fields.
     */
    override fun fetchCondDictListData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("projId", SesSharedReferences.getPid(BaseApplication.getContext()))
        addSubscribe(NetworkManager.getZgzService().fetchCondDictList(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(object : CommonSubscriber<CondDictListData>(mView) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView!!.fetchCondDictListFailure(e.message.toString())
                    }

                    override fun onNext(t: CondDictListData?) {
                        if (t != null) {
                            mView!!.fetchCondDictListSuccess(t)
                        }
                    }
                }))
    }
}
