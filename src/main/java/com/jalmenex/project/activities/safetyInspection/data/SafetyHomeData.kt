/*
 * Wraps a SafetyHomeResult together with a message string and a retCode string.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyHomeData(
    val message: String,
    val result: SafetyHomeResult,
    val retCode: String
)
