/*
 * Public-field holder for one recording's name, path and length.
 */
package com.jalmenex.project.activities.clock.model;

public class VoiceFileBean {
    public String fileName;//录音的文件名称
    public String filePatch;//录音的文件路径
    public int fileTimeLength;//录音的时长（秒）
}
