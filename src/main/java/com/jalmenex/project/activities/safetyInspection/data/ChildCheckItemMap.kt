/*
 * Wraps one list of X40 entries under a property literally named 40.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class ChildCheckItemMap(
    val `40`: List<X40>
)
