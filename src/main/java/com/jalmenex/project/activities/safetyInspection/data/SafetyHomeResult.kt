/*
 * Holds a data count alongside level, danger and safety lists.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyHomeResult(
    val dataCount: Int,
    val levelList: List<Level>,
    var safetyDangerList: List<SafetyDanger>,
    val safetyList: List<Safety>
)
