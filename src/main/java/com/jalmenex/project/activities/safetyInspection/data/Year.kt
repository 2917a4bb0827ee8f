/*
 * Pairs an immutable count with a day string that can be reassigned later and defaults to empty.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Year(val count: Int,//所选年月的隐患数
                var currentDay: String = ""//隐患的日期
)
