/*
 * Danger tally per check item; countRate is held as text, not a number.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDanger(
    val checkItem: String,
    val checkItemName: String,
    val count: Int,
    val countRate: String
)
