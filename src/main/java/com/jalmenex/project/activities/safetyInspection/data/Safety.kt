/*
 * Count per status; count defaults to zero, but status must be supplied.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Safety(
    val count: Int = 0,//数量
    val status: String
)
