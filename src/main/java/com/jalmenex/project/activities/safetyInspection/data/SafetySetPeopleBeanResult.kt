package com.jalmenex.project.activities.safetyInspection.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Description: 添加人员
 */
@Parcelize
data class SafetySetPeopleBeanResult(
        val appRoleId: String,
        val headImg: String,
        val id: Int,
        val joinStatus: Int,
        val joinWay: Int,
        val mobile: String,
        val name: String,
        val position: String,
        val userId: Int,
        val userType: Int,
        val workerGroupId: Int,
        var isCheck: Boolean
) : Parcelable
