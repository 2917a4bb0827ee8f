/*
 * Holds a per-level count with its colour code, display name and sort order.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Level(
    val count: Int,
    val level: String,
    val colorCode: String,
    val levelName: String,
    val levelSort: Int
)
