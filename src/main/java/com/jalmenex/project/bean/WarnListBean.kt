/*
 * Immutable record of a devsn's weight reading with its project id, state code and local time
 * string.
 */
package com.jalmenex.project.bean

data class WarnListBean(
        val devsn: String,
        val id: Int,
        val localetime: String,
        val projId: Int,
        val state: Int,
        val weight: Double
)
