/*
 * Holds integer error codes; only one, for an invalid file, is defined.
 */
package com.jalmenex.project.voicerecorder.utils;

public class EMError {
	
    /* 文件无效 */
    public static final int FILE_INVALID = 401;
    
    
}
