/*
 * Holds a file path and a file name as mutable strings.
 */
package com.jalmenex.project.activities.safetyInspection

data class DangerFileList (
    var filePath:String,
    var filename:String
)
