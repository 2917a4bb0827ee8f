/*
 * Holds a save response as three strings: message, result and retCode.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetySettingSaveBean(
    val message: String,
    val result: String,
    val retCode: String
)
