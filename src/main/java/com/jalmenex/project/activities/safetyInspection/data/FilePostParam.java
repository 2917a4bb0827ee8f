/*
 * Form fields sent with a multipart file upload.
 */
package com.jalmenex.project.activities.safetyInspection.data;

/**
 * 多文件上传接口的表单参数
 */

public class FilePostParam {
    public String subDir;
    public String fileType;
    public String loginName;
    public String userId;

}
