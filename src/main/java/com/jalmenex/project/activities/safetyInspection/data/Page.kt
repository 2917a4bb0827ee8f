/*
 * Holds one page of Danger items plus paging fields, a count and an html string.
 */
package com.jalmenex.project.activities.safetyInspection.data

data class Page(
    val count: Int,
    val firstResult: Int,
    val html: String,
    val list: List<Danger>,
    val maxResults: Int,
    val pageNo: Int,
    val pageSize: Int
)
