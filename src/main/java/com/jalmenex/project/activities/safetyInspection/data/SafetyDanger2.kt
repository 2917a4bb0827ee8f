/*
 * Holds one hazard record from a safety inspection, mostly as read-only values, often pairing an
 * Int or code with its display name. Only the six trailing recording fields are var, so they can
 * be filled in after the object is built.
 */
package com.jalmenex.project.activities.safetyInspection.data

/**
 * As a data class, equals, hashCode and copy use every constructor property, the var recording
 * fields included, so setting them changes equality. Those fields default to empty strings and 0,
 * so callers may omit them.
 */
data class SafetyDanger2(
        //指定整改人
        val auditor: Int,
        val auditorName: String,
        //检查项
        val checkItem: Int,
        val checkItemName: String,
        //安检类型
        val checkType: String,
        val checkTypeName: String,
        //梳理该字段取值
        val companyId:Int,
        //隐患登记时间
        val createByStr: String,
        //审核状态
        val auditStatus: String,
        //隐患登记人
        val createName: String,
        //违规描述
        val dangerDescribe: String,
        //违规图片url
        val headImg: String,
        val id: Int,
        //隐患等级
        val level: String,
        val levelName: String,
        //地点
        val location: String,
        val projId: Int,
        //整改期限
        val rectificationDate: String,
        //整改责任人
        val rectificationPeople: Int,
        val rectificationPeopleName: String,
        val rectificationPeopleMobile: String,
        //整改要求
        val rectificationRequirement: String,
        //状态
        val status: String,
        var describeRecordPath: String = "",
        var describeRecordName: String = "",
        var describeDuration: Int = 0,
        var requirementRecordPath: String = "",
        var requirementRecordName: String = "",
        var requirementDuration: Int = 0
)
