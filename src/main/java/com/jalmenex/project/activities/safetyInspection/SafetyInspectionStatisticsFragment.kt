/*
 * Shows safety-hazard statistics, but only after SafetyOpenRecordUtils reports that access is
 * open; its success callback asks the presenter for two data sets, which return through the View
 * callbacks that fill the charts, the check-record summary and the hazard-type list. The
 * permission labels in safetyPollingSettingVisible decide whether the add button, the title menu
 * and each of the five tabs open SafetyHazardListFragment or only show a toast. Pull-to-refresh
 * reruns the whole access check. A RESULT_OK return from SafetyInspectionAddFragment reloads both
 * data sets directly. safetyPollingSettingVisible is lateinit and is assigned in initView, so the
 * title setup, the access callback and the click handlers all depend on that assignment happening
 * first.
 */
package com.jalmenex.project.activities.safetyInspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyHazardTypeAdapterCalendar
import com.jalmenex.project.activities.safetyInspection.data.SafetyHomeResult
import com.jalmenex.project.activities.safetyInspection.data.SafetyRedisHomeDataResult
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionStatisticsFragmentPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionStatisticsFragmentContract
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.constants.Constants
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.utils.Utils
import com.jalmenex.project.widget.CheckRecordsLayoutView
import com.jalmenex.project.widget.CheckRecordsTabView
import com.jalmenex.project.widget.SafetyInspectionDegreeEmergencyCustomLayout
import com.jalmenex.project.widget.SafetyTroubleReleaseNumberLayout
import com.jalmenex.project.widget.SafetyVerticalBarLayoutView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 安全隐患统计Fragment
 *
 */
class SafetyInspectionStatisticsFragment :
    BaseMvpFragment<SafetyInspectionStatisticsFragmentPresenter>(),
    SafetyInspectionStatisticsFragmentContract.View,
    View.OnClickListener {

    /**
     * Same instance that initPresenter returns; the access callback and onFragmentResult use it to
     * start both fetches.
     */
    lateinit var safetyInspectionStatisticsFragmentPresenter: SafetyInspectionStatisticsFragmentPresenter

    lateinit var titleBarUtils: TitleBarUtils

    /**
     * Permission labels taken from the host activity by reference, so the list is not copied;
     * entries are compared with string resources to gate the add button, title menu and tabs.
     */
    lateinit var safetyPollingSettingVisible: MutableList<String?>


    /**
     * Holds whichever total arrived last: total from the cached summary or dataCount from the
     * real-time summary, since both success callbacks overwrite it.
     */
    var titleCount: Int = 0


    companion object {
        fun newInstance(): SafetyInspectionStatisticsFragment {
            val fragment = SafetyInspectionStatisticsFragment()
            // Attaches an empty Bundle so arguments is non-null even though no values are passed.
            fragment.arguments = Bundle()
            return fragment
        }
    }


    override fun initPresenter(): SafetyInspectionStatisticsFragmentPresenter {
        safetyInspectionStatisticsFragmentPresenter = SafetyInspectionStatisticsFragmentPresenter()
        return safetyInspectionStatisticsFragmentPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_inspection_statistics
    }


    /**
     * Runs the access check first; only openRecordSuccess starts the two presenter fetches, so no
     * data is requested when access fails, is overdue or needs a call. Also called on every
     * pull-to-refresh.
     */
    override fun initData() {

        // 权限校验
        SafetyOpenRecordUtils.getInstance()
                .fetchSafetyOpenRecord(
                        activity,
                        object : SafetyOpenRecordUtils.SafetyOpenListener {
                            override fun openRecordSuccess() {
                                // Both requests go out together and each reports through its own
                                // success or failure callback, which ends the refresh indicator
                                // with its own result.
                                safetyInspectionStatisticsFragmentPresenter.fetchRedisHomeData()
                                safetyInspectionStatisticsFragmentPresenter.fetchSafetyRealHome()
                                // The add button shows only when the list contains the safety_add
                                // label; initView hides it beforehand, so it stays hidden until
                                // access succeeds.
                                if (!safetyPollingSettingVisible.contains(getString(R.string.safety_add))) {
                                    view!!.findViewById<ImageView>(R.id.iv_click_add).visibility = View.GONE
                                } else {
                                    view!!.findViewById<ImageView>(R.id.iv_click_add).visibility = View.VISIBLE
                                }
                            }

                            override fun openRecordFailure(failureMessage: String?) {
                                // This callback returns early when the view is already gone, while
                                // the other callbacks here dereference view with !!.
                                if (view == null) {
                                    return
                                }
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                                // A null message falls back to a fixed toast text.
                                if (failureMessage == null) {
                                    showShortToast(activity, "获取开通权限失败。")
                                } else {
                                    showShortToast(activity, failureMessage)
                                }
                            }

                            override fun openRecordOverdue() {
                                // Overdue access closes the whole host activity, not just this
                                // fragment.
                                activity?.finish()
                            }

                            override fun openCallActivity() {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                                // ACTION_DIAL opens the dialer prefilled with Constants.tel
                                // without placing the call, so no call permission is needed; the
                                // host activity is then closed.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Constants.tel}"))
                                startActivity(intent)
                                (activity)?.finish()
                            }

                        })
    }

    override fun onDestroy() {
        // Cancels the pending access check on the shared singleton before the fragment is
        // destroyed.
        SafetyOpenRecordUtils.getInstance().cancel()
        super.onDestroy()
    }


    override fun initView(view: View) {
        // The cast requires the host to be SafetyInspectionStatisticsActivity; any other host
        // throws ClassCastException here.
        safetyPollingSettingVisible = (activity as SafetyInspectionStatisticsActivity).safetyPollingSettingVisible


        titleBarUtils = TitleBarUtils(view)
        // initTitle reads safetyPollingSettingVisible through containsNeed, so the assignment
        // above has to come first.
        initTitle()


        // Hidden by default; the access-check success callback decides the final visibility.
        this.view!!.findViewById<ImageView>(R.id.iv_click_add).visibility = View.GONE

        // All five tabs share this fragment's onClick, which tells them apart by comparing the
        // clicked view with each tab.
        this.view!!.findViewById<CheckRecordsTabView>(R.id.ctv_1).setOnClickListener(this)
        this.view!!.findViewById<CheckRecordsTabView>(R.id.ctv_2).setOnClickListener(this)
        this.view!!.findViewById<CheckRecordsTabView>(R.id.ctv_3).setOnClickListener(this)
        this.view!!.findViewById<CheckRecordsTabView>(R.id.ctv_4).setOnClickListener(this)
        this.view!!.findViewById<CheckRecordsTabView>(R.id.ctv_5).setOnClickListener(this)


        // 刷新
        initRefresh(this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
    }


    /**
     * 刷新控件
     */
    private fun initRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.setRefreshHeader(ClassicsHeader(context))
        refreshLayout.setPrimaryColorsId(R.color.transparent, R.color.color_1)
        // Scales finger movement by half, so a 200 px drag moves the header 100 px.
        refreshLayout.setDragRate(0.5f)
        refreshLayout.setReboundDuration(300)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // finishRefresh(1000) ends the refresh after one second regardless of outcome; the
            // fetch callbacks may finish it sooner with their own success flag.
            it.finishRefresh(1000)
            initData()
        }
    }

    /**
     * 标题栏
     */
    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("安全隐患统计")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })
        // 有整改相关权限时显示右上角菜单，进入隐患列表
        if (containsNeed()) {
            titleBarUtils.setRightImageRes(R.mipmap.icon_menu)
            titleBarUtils.setRightImageListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The menu opens the list in mode "1", the same mode the first tab opens.
                    start(SafetyHazardListFragment.newInstance("1"))
                }
            })
        }
    }

    /**
     * 是否包含需求 （整改、复查、已整改）
     */
    private fun containsNeed(): Boolean {
        // Returns true on the first item that matches any of the four rectification labels; an
        // empty list returns false, so no right-hand menu is set.
        for (item in safetyPollingSettingVisible) {
            if (item == getString(R.string.safety_need_rectify))//需整改
                return true
            if (item == getString(R.string.safety_need_review))//待复查
                return true

            if (item == getString(R.string.safety_need_out_rectify))// 不在整改
                return true

            if (item == getString(R.string.safety_already_rectify))//已整改
                return true
        }
        return false
    }


    override fun fetchRedisHomeFailure(message: String) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        myToast(message)
    }

    override fun fetchRedisHomeSuccess(safetyHomeResult: SafetyRedisHomeDataResult) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        // yearList is passed as is, while monthList and rectificationList are handed to the views
        // as new ArrayList copies.
        view!!.findViewById<SafetyTroubleReleaseNumberLayout>(R.id.custom_trouble_release_view).setData(safetyHomeResult.yearList)
        view!!.findViewById<SafetyVerticalBarLayoutView>(R.id.custom_vertical_bar_view).setLegend("已解决", "新隐患")
        view!!.findViewById<SafetyVerticalBarLayoutView>(R.id.custom_vertical_bar_view).setData(ArrayList(safetyHomeResult.monthList))

        view!!.findViewById<SafetyVerticalBarLayoutView>(R.id.custom_transverse_bar_view).setLegend("已整改", "待整改")

        val rectificationList = ArrayList(safetyHomeResult.rectificationList)
        // The cached total becomes titleCount and is passed to setData2 together with the
        // rectification list.
        titleCount = safetyHomeResult.total
        view!!.findViewById<SafetyVerticalBarLayoutView>(R.id.custom_transverse_bar_view).setData2(rectificationList, titleCount)
    }

    override fun fetchRealHomeFailure(message: String) {
        myToast(message)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
    }

    override fun fetchRealHomeSuccess(safetyHomeResult: SafetyHomeResult) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        // dataCount replaces titleCount; because both fetches run together, the field keeps
        // whichever success callback ran last.
        titleCount = safetyHomeResult.dataCount
        view!!.findViewById<CheckRecordsLayoutView>(R.id.lay_check_records).setData(titleCount, safetyHomeResult.safetyList)
        view!!.findViewById<SafetyInspectionDegreeEmergencyCustomLayout>(R.id.custom_degree_emergency).setData(safetyHomeResult.levelList)
        view!!.findViewById<RecyclerView>(R.id.rv_safety_hazard_type_statistics).layoutManager = LinearLayoutManager(context)
        val safetyHazardTypeAdapterCalendar = SafetyHazardTypeAdapterCalendar(context)
        // 最多展示前三条
        if (safetyHomeResult.safetyDangerList.size > 3) {
            // subList keeps only the first three entries in the result object, so five hazard
            // types become entries 0 to 2 before they reach the adapter.
            safetyHomeResult.safetyDangerList = safetyHomeResult.safetyDangerList.subList(0, 3)
        }

        safetyHazardTypeAdapterCalendar.addAll(safetyHomeResult.safetyDangerList)
        view!!.findViewById<RecyclerView>(R.id.rv_safety_hazard_type_statistics).adapter = safetyHazardTypeAdapterCalendar
        // The add-button listener is attached only here, so before the first successful real-time
        // load a visible add button does nothing when tapped.
        view!!.findViewById<ImageView>(R.id.iv_click_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startForResult(SafetyInspectionAddFragment.newInstance(), SafetyInspectionAddFragment.RequestCode)
            }
        })
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only RESULT_OK from the add screen triggers a reload; both fetches run again without
        // repeating the access check.
        if (requestCode == SafetyInspectionAddFragment.RequestCode && resultCode == Activity.RESULT_OK) {
            safetyInspectionStatisticsFragmentPresenter.fetchSafetyRealHome()
            safetyInspectionStatisticsFragmentPresenter.fetchRedisHomeData()
        }
    }


    override fun onClick(v: View?) {
        // when compares v with each tab by equality, and the first matching branch runs; a click
        // from any other view matches nothing and has no effect.
        when (v) {
            //待整改
            view!!.findViewById<CheckRecordsTabView>(R.id.ctv_1) -> {
                // Each tab opens SafetyHazardListFragment with its own mode from "1" to "5" when
                // the matching label is present; otherwise Utils.showToast is called.
                if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_rectify)))
                    start(SafetyHazardListFragment.newInstance("1"))
                else
                    Utils.showToast(context)
            }
            //待复查
            view!!.findViewById<CheckRecordsTabView>(R.id.ctv_2) -> {
                if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_review)))
                    start(SafetyHazardListFragment.newInstance("2"))
                else
                    Utils.showToast(context)
            }
            //不在整改
            view!!.findViewById<CheckRecordsTabView>(R.id.ctv_3) ->{
                if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_out_rectify)))
                    start(SafetyHazardListFragment.newInstance("3"))
                else
                    Utils.showToast(context)
            }
            //已整改
            view!!.findViewById<CheckRecordsTabView>(R.id.ctv_4) -> {
                if (safetyPollingSettingVisible.contains(getString(R.string.safety_already_rectify)))
                    start(SafetyHazardListFragment.newInstance("4"))
                else
                    Utils.showToast(context)
            }
            //历史整改
            view!!.findViewById<CheckRecordsTabView>(R.id.ctv_5) -> {
                // Tab 5 is gated by the same safety_already_rectify label as tab 4, so both tabs
                // are allowed or refused together.
                if (safetyPollingSettingVisible.contains(getString(R.string.safety_already_rectify)))
                    start(SafetyHazardListFragment.newInstance("5"))
                else
                    Utils.showToast(context)
            }
        }
    }


}
