/*
 * Rectification totals; every field has a default, so an empty instance is valid.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Rectification(
    val name: String = "",
    val rate: String = "",//整改率
    val alreadyRectificationCount: Int = 0,//已整改
    val notRectificationCount: Int = 0,//未整改
)
