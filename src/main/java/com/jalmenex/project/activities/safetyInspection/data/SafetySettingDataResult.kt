package com.jalmenex.project.activities.safetyInspection.data

/**
 * The audit flag and auditor id are strings, not Boolean or Int.
 */
data class SafetySettingDataResult(
    val Id: String,
    val isSafetyAudit: String,//是否复核
    val projId: String,
    val safetyAuditPeople: String,//审核人id
    val safetyAuditName: String
)
