/*
 * Wraps a SafetyDangerListResult together with a message string and a retCode string.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDangerList(
    val message: String,
    val result: SafetyDangerListResult,
    val retCode: String
)
