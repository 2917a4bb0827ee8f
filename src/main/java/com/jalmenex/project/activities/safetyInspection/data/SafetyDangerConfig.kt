/*
 * Holds one configuration entry: numeric id, parent id, project id, sort order, type and value.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDangerConfig(
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val sort: Int,
    val type: String,
    val value: Int
)
