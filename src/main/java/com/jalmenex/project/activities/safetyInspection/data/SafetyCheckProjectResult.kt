/*
 * Wraps a non-null list of ResultListBean rows; an empty list is allowed.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyCheckProjectResult(
    val list: List<ResultListBean>
)
