/*
 * Lists file kinds and maps an ordinal number back to its constant.
 */
package com.jalmenex.project.bean;

/**
 * 描    述:文件类型
 */
public enum FileType {

    image, audio, video, document, other;

    public static FileType getFileTypeByOrdinal(int ordinal){
        FileType[] fileTypes=values();
        for (FileType type : fileTypes) {
            if(type.ordinal()==ordinal) {
                return type;
            }
        }
        // Ordinals outside 0 to 4, such as 7 or -1, fall back to image.
        return FileType.image;
    }

}
