/*
 * Plain data record that a picker view can list, labelled by its name.
 */
package com.jalmenex.project.activities.safetyInspection.data

import com.contrarywind.interfaces.IPickerViewData

data class CheckType(
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val sort: Int,
    val type: String,
    val value: Int
) : IPickerViewData {

    /**
     * The picker shows only name, so records that share a name look identical.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
