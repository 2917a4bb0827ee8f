package com.jalmenex.project.activities.safetyInspection.data

/**
 * The dictionaries of the hazard screens (queryCondDictList): check types, the units of the
 * project, urgency levels, and the check items, parents in a list and children by parent id.
 */
data class CondDictListData(
    val checkTypeList: List<CheckType>,
    val companyProjectList: List<CompanyProject>,
    val emergencyLevelList: List<EmergencyLevel>,
    val parentsCheckItemList: List<ParentsCheckItem>,
    val childCheckItemMap: HashMap<String, List<X40>>
)
