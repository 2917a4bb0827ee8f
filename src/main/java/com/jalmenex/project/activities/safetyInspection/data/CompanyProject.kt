/*
 * Holds one company record tied to a project by projId, with its registration, contact and banking
 * fields. It implements the picker library's item interface, so a list of these can feed a picker
 * view directly.
 */
package com.jalmenex.project.activities.safetyInspection.data

import com.contrarywind.interfaces.IPickerViewData

data class CompanyProject(
    val address: String,
    val area: String,
    val bankOfDeposit: String,
    val businessStatus: String,
    val capitalCurrency: String,
    val certificateAgencies: String,
    val certificateNum: String,
    val city: String,
    val companyOrgType: String,
    val companyType: String,
    val contactMobile: String,
    val contactName: String,
    val contactNameStr: String,
    val creditCode: String,
    val email: String,
    val entScope: String,
    val establishDate: String,
    val fzDate: String,
    val id: Int,
    val isBlacklist: String,
    val level: String,
    val name: String,
    val payAccount: String,
    val projId: Int,
    val province: String,
    val registeredCapital: Double,
    val remarks: String,
    val taxIdentificationNum: String
): IPickerViewData {

    /**
     * The picker calls this to label each item, and it returns contactNameStr rather than name, so
     * that string is what the user sees and selects by.
     */
    override fun getPickerViewText(): String {
        return contactNameStr
    }
}
