/*
 * Wraps a SafetyDetailsResult together with a message string and a retCode string.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDetailsFormBean(
    val message: String,
    val result: SafetyDetailsResult,
    val retCode: String
)
