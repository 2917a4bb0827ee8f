/*
 * Immutable record of a devsn's weight reading with project id, state codes, name and local time
 * string.
 */
package com.jalmenex.project.bean

data class DischargingInfoBean(
        val id: Int,
        val projId: Int,
        val devsn: String,
        val weight: Double,
        val state: Int,
        val localetime: String,
        val name: String,
        val status: String
)
