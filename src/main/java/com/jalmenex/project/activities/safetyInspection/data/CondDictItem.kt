/*
 * Immutable data class of seven fields; equality, hashing and copy are generated from all of them.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class CondDictItem(
        val id: Int,
        val name: String,
        val parentId: Int,
        val projId: Int,
        val sort: Int,
        val type: String,
        val value: Int

)
