/*
 * Describes one attachment of a hazard as a Parcelable that the preview library displays through
 * IThumbViewInfo: the viewer reads the thumbnail rect stored by setBounds via getBounds, and the
 * media path via getUrl and getVideoUrl, which match fileType against the companion lists.
 */
package com.jalmenex.project.activities.safetyInspection.data

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.previewlibrary.enitity.IThumbViewInfo

@Parcelize
data class DangerFile(
    var fileName:String = "",
    var filePath:String = "",
    val fileType:String = "",
    val id:Int = 0,
    val tableId:String = "",
    val tableName:String = "",
    val isDelete:Boolean = false,
    var mBounds: Rect = Rect(),
    val isLocal: Boolean = false
):Parcelable,IThumbViewInfo{

    /**
     * 可用于存储边框
     * @param bounds
     */
    fun setBounds(bounds: Rect) {
        mBounds = bounds
    }

    override fun getBounds(): Rect {
        return mBounds
    }

    /**
     * Both branches return filePath, so every fileType, video included, yields the path here.
     */
    override fun getUrl(): String {
        return if (imageFileType.contains(fileType)){
            filePath
        }else{
            filePath
        }
    }

    override fun getVideoUrl(): String {
        // The list check is exact and case-sensitive, so only "mp4" or "video" give the path;
        // "jpg" or "MP4" return an empty string.
        return if (videoFileType.contains(fileType)){
            filePath
        }else{
            ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val imageFileType = arrayListOf("image","jpg")
        val videoFileType = arrayListOf("mp4","video")

        const val VIDEO_FILE_TYPE_IMAGE = "image"
        const val VIDEO_FILE_TYPE_VIDEO = "video"
        const val VIDEO_FILE_TYPE_MP4 = "mp4"
        const val VIDEO_FILE_TYPE_JPG = "jpg"
    }


}
