/*
 * Picks the root fragment for lay_container from the "Status" intent extra. Without a status, the
 * entries from Utils.isSettingVisible decide: the statistics fragment opens when they contain
 * safety_count, and the hazard list opens with "1" otherwise. With a status, the hazard list opens
 * with that status. Activity results go to the top fragment when it is an add or details fragment.
 */
package com.jalmenex.project.activities.safetyInspection

import android.content.Intent
import android.os.Bundle

import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionStatisticsPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionStatisticsContract
import com.jalmenex.project.base.mvp.BaseMvpActivity
import com.jalmenex.project.utils.StringUtils
import com.jalmenex.project.utils.Utils

import me.yokeyword.fragmentation.SupportHelper

class SafetyInspectionStatisticsActivity :
    BaseMvpActivity<SafetyInspectionStatisticsPresenter>(), SafetyInspectionStatisticsContract.View {

    /**
     * Set only in the branch with no status, so it stays uninitialized when a status is given.
     */
    lateinit var safetyPollingSettingVisible:MutableList<String?>

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.layout_safety_inspection_statisticsa)

            val status = intent.getStringExtra("Status")

            // The null check also lets status pass as non-null to newInstance in the else branch.
            if (  status ==null||StringUtils.isEmpty(status))
            { //无状态时进入统计页面
                safetyPollingSettingVisible = Utils.isSettingVisible(
                    this@SafetyInspectionStatisticsActivity,
                    getString(R.string.application), getString(R.string.safety_polling)
                )

                if (safetyPollingSettingVisible.contains(getString(R.string.safety_count))) {
                    // Each root load is skipped when a fragment of that class is already in the
                    // manager, for example after the activity is recreated with its saved
                    // fragments, so no second copy is stacked.
                    val fragment = SupportHelper.findFragment(supportFragmentManager,SafetyInspectionStatisticsFragment::class.java)
                    if (fragment == null) {
                        loadRootFragment(R.id.lay_container, SafetyInspectionStatisticsFragment.newInstance())
                    }
                } else if (SupportHelper.findFragment(supportFragmentManager, SafetyHazardListFragment::class.java) == null) {
                    loadRootFragment(R.id.lay_container, SafetyHazardListFragment.newInstance("1"))
                }
            }
            else
            {
                if (SupportHelper.findFragment(supportFragmentManager, SafetyHazardListFragment::class.java) == null) {
                    loadRootFragment(R.id.lay_container, SafetyHazardListFragment.newInstance(status))
                }
            }

        }


    override fun initPresenter() {
        mBasePresenter = SafetyInspectionStatisticsPresenter()
    }

    override fun fetchSuccess() {

    }

    override fun fetchFailure(message: String) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a top fragment of the two listed types receives the result. Any other top fragment,
        // or null, gets nothing from here.
        var topFragment =this.getTopFragment()

        if(topFragment!=null&&topFragment is SafetyInspectionAddFragment){
            topFragment.onActivityResult(requestCode, resultCode, data)
        }

        if(topFragment!=null&&topFragment is SafetyDetailsCommonFragment){
            topFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
