/*
 * Holds the state of a security-hazard inspection form for one project: coded choices paired with
 * their display names, text entries, attached files, and optional voice recordings for the hazard
 * description and the rectification requirement, each with a temporary path, file name and
 * duration.
 */
package com.jalmenex.project.activities.safetyInspection

/**
 * Only projId must be given; every other field starts as an empty string, an empty list or zero,
 * so the form can be filled field by field.
 */
data class SaveSecurityHazardFormBean(
    var projId: Long, //项目id
    var checkType: String = "", //检查类型
    var checkTypeName: String = "", //检查类型名称
    var location: String = "", //  检查地点
    var companyId: String = "", // 检查单位id
    var checkItem: String = "", //检查部位
    var checkItemName: String = "", // 检查部位名称
    var dangerDescribe: String = "", //危险源描述
    var rectificationRequirement: String = "", //整改要求
    var level: String = "", //等级
    var levelName: String = "", //等级名称
    var rectificationPeople: String = "", //整改人
    var rectificationPeopleName: String = "",
    var rectificationDate: String = "", //整改日期
    var dangerFileList: MutableList<DangerFileList> = mutableListOf(),
    var describeRecordPath: String = "", //危险源描述录音临时路径
    var describeRecordName: String = "", //危险源描述录音文件名
    var describeDuration: Int = 0, //危险源描述录音时长
    var requirementRecordPath: String = "", //整改要求录音临时路径
    var requirementRecordName: String = "", //整改要求录音文件名
    var requirementDuration: Int = 0 //整改要求录音时长
)
