/*
 * Immutable record pairing an audit (auditor, date, result) with a rectification (person, date,
 * result) and its DangerFile attachments.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class DangerPostscript(
    val auditorName: String,//审核人
    val auditDate: String,//审核时间
    val auditResult: String,//审核内容
    val dangerFileList: List<DangerFile>,
    val id: Int,
    val rectificationDate: String,
    val rectificationPeopleName: String,
    val rectificationResult: String,
    val safetyId: Int//隐患id
)
