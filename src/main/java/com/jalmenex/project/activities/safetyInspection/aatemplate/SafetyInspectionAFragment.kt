/*
 * Adds a screen for recording safety hazards: it creates its presenter, inflates the add layout,
 * sets up a title bar with back and menu icons, and asks the presenter for data. The presenter
 * reports back through fetchSuccess or fetchFailure. initData reads the lateinit presenter field,
 * so it throws if initPresenter has not run first.
 */
package com.jalmenex.project.activities.safetyInspection.aatemplate

import android.os.Bundle
import android.view.View

import com.jalmenex.project.R
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.utils.TitleBarUtils

//安全隐患添加 Fragment
class SafetyInspectionAFragment : BaseMvpFragment<SafetyInspectionAFragmentPresenter>(),
    SafetyInspectionAFragmentContract.View {
    /**
     * Set in initPresenter; it is the same instance that is handed back to the base class.
     */
    lateinit var safetyInspectionAddFragmentPresenter: SafetyInspectionAFragmentPresenter
    lateinit var titleBarUtils: TitleBarUtils

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment takes no parameters.
         */
        fun newInstance(): SafetyInspectionAFragment {
            val fragment = SafetyInspectionAFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): SafetyInspectionAFragmentPresenter {
        safetyInspectionAddFragmentPresenter =
            SafetyInspectionAFragmentPresenter()
        return safetyInspectionAddFragmentPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_inspection_add
    }


    override fun initData() {
        safetyInspectionAddFragmentPresenter.fetchData()
    }

    /**
     * The title bar helper must be built from the inflated view before initTitle uses it, hence
     * this order.
     */
    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)
        initTitle()
    }

    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("安全隐患统计")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // activity!! throws if the fragment is no longer attached when the back icon is
                // tapped.
                activity!!.finish()
            }

        })
        titleBarUtils.setRightImageRes(R.mipmap.icon_menu)
        titleBarUtils.setRightImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }

        })
    }

    override fun fetchSuccess() {

    }

    /**
     * Shows the presenter's failure message as a toast.
     */
    override fun fetchFailure(message: String) {
        myToast(message)
    }


}
