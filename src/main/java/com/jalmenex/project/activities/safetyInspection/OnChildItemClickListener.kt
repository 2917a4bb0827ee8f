/*
 * Callback reporting a clicked child row's adapter position and its item.
 */
package com.jalmenex.project.activities.safetyInspection

import com.jalmenex.project.activities.safetyInspection.data.MultiTypeItemBean

interface OnChildItemClickListener {
    fun onChildItemClick(position: Int, itemId: MultiTypeItemBean)
}
