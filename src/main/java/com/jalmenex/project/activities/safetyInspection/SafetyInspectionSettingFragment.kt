/*
 * Shows and changes the safety inspection review setting: whether review is on, and which project
 * member does the review. initData asks the presenter for the saved setting, and fetchSuccess
 * copies the reviewer name, reviewer id and on/off state into the fields and the switch icon.
 * Tapping the switch posts the opposite state, and the local flag and icon flip only when
 * postSafetySettingsSuccess reports success with isClickChange true. Picking a reviewer opens a
 * select-people fragment with request code 101; while review is on, the pick is saved at once
 * without flipping the switch.
 */
package com.jalmenex.project.activities.safetyInspection

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.SafetySettingDataResult
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionSettingPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionSettingContract
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.bean.ProjectMemberInfo
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.view.DialogProgress

class SafetyInspectionSettingFragment : BaseMvpFragment<SafetyInspectionSettingPresenter>(),
    SafetyInspectionSettingContract.View, View.OnClickListener {

    lateinit var titleBarUtils: TitleBarUtils

    lateinit var safetyInspectionSettingPresenter: SafetyInspectionSettingPresenter

    /**
     * Review state sent to the presenter: the switch handler sets "1" for on and "2" for off, and
     * fetchSuccess copies the server's raw value.
     */
    var isSafetyAuditStrPam ="";

    /**
     * Drives the switch icon; it changes only after a switch tap is confirmed or a fetch reports
     * "1" or "2".
     */
    var isSafetyAuditOpen =false;

    /**
     * Set by fetchSuccess or a reviewer pick. It stays empty until then, and onClick reads it.
     */
    var safetyAuditPeople:String = "";

    /**
     * Shown in tv_review_person and passed to the picker along with the id.
     */
    var safetyAuditPeopleName =""

    companion object {
        /**
         * The fragment takes no input through its Bundle and loads its state through initData.
         */
        fun newInstance(): SafetyInspectionSettingFragment {
            val safetyInspectionSettingFragment = SafetyInspectionSettingFragment()
            val bundle = Bundle()
            safetyInspectionSettingFragment.arguments = bundle
            return safetyInspectionSettingFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_inspection_setting
    }

    // 101: result of choosing the reviewer
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only an OK result for request code 101 is handled, so a cancelled pick leaves the
        // current reviewer unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns the chosen member as a serializable ProjectMemberInfo under
                // "selectPeople", and its id is kept as a string, the form postSafetySettingsSave
                // takes.
                var  safetySettingSelectPeople = data.getSerializable("selectPeople") as ProjectMemberInfo

                safetyAuditPeopleName = safetySettingSelectPeople.name
                safetyAuditPeople = safetySettingSelectPeople.id.toString()

                requireView().findViewById<TextView>(R.id.tv_review_person).setText(safetyAuditPeopleName)

               // While review is on, the new reviewer is saved at once with isClickChange false,
               // so the switch keeps its state. While review is off, the pick is only kept locally
               // until the switch is turned on.
               if(isSafetyAuditOpen)
               {  isSafetyAuditStrPam="1"
                   safetyInspectionSettingPresenter.postSafetySettingsSave(isSafetyAuditStrPam,safetyAuditPeople,false)
               }


            }
        }
    }

    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)
        initTitle()

        requireView().findViewById<ImageView>(R.id.iv_review_switch).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.lay_select_review_person).setOnClickListener(this)

        progress = DialogProgress(context,R.style.DialogTheme)
    }

    override fun initData() {
        // The answer arrives in fetchSuccess or fetchFailure, and both dismiss the progress
        // dialog.
        safetyInspectionSettingPresenter.fetchData()
    }

    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("安全巡检设置")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pop()
            }

        })
    }


    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ImageView>(R.id.iv_review_switch)) {
               // The request carries the state wanted after the tap. isClickChange true makes
               // postSafetySettingsSuccess flip the flag and icon, while a failure leaves them
               // unchanged.
               if(!isSafetyAuditOpen){
                   // Review cannot be turned on without a reviewer, so this path shows a toast and
                   // returns before the progress dialog appears.
                   if(safetyAuditPeople.isEmpty())
                   { myToast("请先选择复核人")
                       return
                   }
                   isSafetyAuditStrPam="1"
                   safetyInspectionSettingPresenter.postSafetySettingsSave(isSafetyAuditStrPam, safetyAuditPeople,true)
               }
               else{
                   isSafetyAuditStrPam="2"
                   safetyInspectionSettingPresenter.postSafetySettingsSave(isSafetyAuditStrPam, safetyAuditPeople,true)
               }
            progress.show()
        }
        else if(v ==requireView().findViewById<RelativeLayout>(R.id.lay_select_review_person) ) {
            // Passes the current id and name so the picker can mark the present choice. The result
            // returns through onFragmentResult with code 101.
            startForResult(SafetySettingSelectPeopleFragment.newInstance( safetyAuditPeople,safetyAuditPeopleName,"请选择复核人"),101)
        }
    }


    override fun initPresenter(): SafetyInspectionSettingPresenter {
        // The presenter is also kept in a field, so the click and result handlers call it
        // directly.
        safetyInspectionSettingPresenter= SafetyInspectionSettingPresenter()
        return   safetyInspectionSettingPresenter
    }

    override fun fetchSuccess(safetySettingDataResult: SafetySettingDataResult?) {

        if(safetySettingDataResult!=null){
            requireView().findViewById<TextView>(R.id.tv_review_person).setText(safetySettingDataResult?.getSafetyAuditName())

            safetyAuditPeopleName = safetySettingDataResult.getSafetyAuditName()

            safetyAuditPeople = safetySettingDataResult.getSafetyAuditPeople()

            // Only "1" and "2" change the flag, and any other value keeps the previous state.
            when(safetySettingDataResult?.isSafetyAudit)
            {
                "1" ->{
                    isSafetyAuditOpen=true}
                "2" ->{isSafetyAuditOpen=false }
            }
            isSafetyAuditStrPam=safetySettingDataResult.isSafetyAudit

            setSelectSwitch(isSafetyAuditOpen)
        }
        // The dialog is dismissed even when the result is null.
        progress.dismiss()
    }

    override fun postSafetySettingsSuccess(postSaveState: String, isClickChange: Boolean) {

        // For example, with review off and a reviewer set, a tap posts "1", and success here sets
        // the flag to true and shows btn_xj_hd_on.
        if(isClickChange)
        {   isSafetyAuditOpen =!isSafetyAuditOpen
            setSelectSwitch(isSafetyAuditOpen)

        }

        progress.dismiss()

    }

    override fun postSafetySettingsFailure(message: String?) {

        _mActivity.showShortToast(message)


        progress.dismiss()
    }

    override fun fetchFailure(message: String?) {

        _mActivity.showShortToast(message)

        progress.dismiss()
    }





    private fun setSelectSwitch(isSafetyAudit:Boolean) {
             // btn_xj_hd_on marks review as on, and btn_xj_hd marks it as off.
             if(isSafetyAudit)
             {requireView().findViewById<ImageView>(R.id.iv_review_switch).setImageResource(R.mipmap.btn_xj_hd_on)

             }else{requireView().findViewById<ImageView>(R.id.iv_review_switch).setImageResource(R.mipmap.btn_xj_hd)}
    }


    override fun stateError() {
        super.stateError()
        progress.dismiss()
    }
}
