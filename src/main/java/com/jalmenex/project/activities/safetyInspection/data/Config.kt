package com.jalmenex.project.activities.safetyInspection.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One check item under a ResultListBean of the check project list. select marks the row the user
 * picked; it is passed back to the add screen as the "selectConfig" extra.
 */
@Parcelize
data class Config(
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val sort: Int,
    val type: String,
    val value: Int,
    var select: Boolean = false
) : Parcelable
