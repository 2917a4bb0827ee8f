package com.jalmenex.project.activities.safetyInspection.data

/**
 * A child check item, listed in CondDictListData.childCheckItemMap under its parent's id.
 */
data class X40(
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val sort: Int,
    val type: String,
    val value: Int
)
