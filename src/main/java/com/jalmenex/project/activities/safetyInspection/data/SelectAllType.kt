package com.jalmenex.project.activities.safetyInspection.data

/**
 * 安全巡检筛选
 */
data class SelectAllType(
    var name: String = "",
    var parameter: String = ""
)
