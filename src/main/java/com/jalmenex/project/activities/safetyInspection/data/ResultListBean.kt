/*
 * Check-list row whose configList may be null and whose expand flag alone is mutable.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class ResultListBean(
    val configList: List<Config>?,
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val remarks: String,
    val sort: Int,
    val type: String,
    val value: Int,
    var expand: Boolean // 展开状态
)
