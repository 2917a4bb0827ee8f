/*
 * Wraps one page of DischargingInfoBean records together with its page number and page size.
 */
package com.jalmenex.project.bean

data class DischargingWarnBean(
        val currentPage: Int,
        val list: List<DischargingInfoBean>,
        val pageSize: Int
)
