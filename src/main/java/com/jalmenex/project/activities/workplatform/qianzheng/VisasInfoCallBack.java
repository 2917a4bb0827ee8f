/*
 * Single-method callback that passes two strings, num and zhang, to its implementer.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public interface VisasInfoCallBack{
    public void getnameandnum(String num,String zhang);
}
