package com.jalmenex.project.activities.safetyInspection.data

/**
 * 安全巡检分类筛选
 */
data class SelectSortType(
    var name: String = "",
    var parameter: String = ""
)
