/*
 * Pairs a numeric company id with its name as plain data.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Company(
    val companyId: Int,
    val companyName: String
)
