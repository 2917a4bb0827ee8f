/*
 * Immutable check-item record linking its id to a parentId within a project.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class ParentsCheckItem(
    val id: Int,
    val name: String,
    val parentId: Int,
    val projId: Int,
    val sort: Int,
    val type: String,
    val value: Int
)
