/*
 * Bundles month, year and rectification lists with one integer total.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyRedisHomeDataResult(
    val monthList: List<Month>,
    val rectificationList: List<Rectification>,
    val yearList: List<Year>,
    val total: Int
)
