/*
 * Holds one hazard found during a safety inspection as a Parcelable data class for passing between
 * Android components; level, both rectification dates, checkItem and colorCode are var with
 * empty-string defaults, so they can be filled in after construction.
 */
package com.jalmenex.project.activities.safetyInspection.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Danger(
    //检查记录单id
    var checkItem:String = "",
    //检查记录类型id
    val checkType: String,
    //检查记录名称
    val checkItemName: String,
    //隐患描述
    val dangerDescribe: String,
    val fileName: String,
    val filePath: String,
    val id: Int,
    //隐患等级
    var level: String = "",
    //检查记录地点
    val location: String,
    //整改期限
    var rectificationDate: String = "",
    var compRectificationDate: String = "",
    val status: String,
    //用于标记是 正在整改 还是已整改
    var colorCode: String = ""
):Parcelable{

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
