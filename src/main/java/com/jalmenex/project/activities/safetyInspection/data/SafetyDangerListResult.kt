/*
 * Pairs a CountMap with a Page; neither field accepts null.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDangerListResult(
    val countMap: CountMap,
    val page: Page
)
