/*
 * Groups one SafetyDanger2 record with its related companies, files, emergency levels and config
 * entries.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class SafetyDetailsResult(
    val companyList: List<Company>,
    val dangerFileList: List<DangerFile>,
    var dangerPostscript: DangerPostscript?,
    val emergencyLevelList: List<EmergencyLevel>,
    val safetyDanger: SafetyDanger2,
    val safetyDangerConfigList: List<SafetyDangerConfig>
)
