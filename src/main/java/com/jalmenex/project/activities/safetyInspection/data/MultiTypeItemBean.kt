/*
 * Pairs a type code with a result of type Any, which readers must cast.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class MultiTypeItemBean(
    var type: Int,//模块类型
    var result: Any//结果
)
