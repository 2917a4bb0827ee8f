/*
 * Holds one month's added and solved counts, labelled by a month string.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Month(
    val currentMonth: String,
    val monthAddCount: Int,
    val monthSolveCount: Int
)
