/*
 * Holds one selectable entry with id, parent id, sort order and value, for a picker.
 */
package com.jalmenex.project.activities.safetyInspection.data

import com.contrarywind.interfaces.IPickerViewData

data class EmergencyLevel(
        val description: String,
        val id: String,
        val name: String,
        val parentId: String,
        val sort: Int,
        val type: String,
        val value: String
): IPickerViewData {
    /**
     * Picker rows display name only.
     */
    override fun getPickerViewText(): String {
        return name
    }

}
