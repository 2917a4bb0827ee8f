package com.jalmenex.project.activities.safetyInspection.data

/**
 * The hazard counts per rectification state shown on the list tabs.
 */
data class CountMap(
    val waitRectification: Int,
    val waitCheckRectification: Int,
    val overWaitRectification: Int,
    val alreadyRectification: Int,
    val completeRectification: Int
)
