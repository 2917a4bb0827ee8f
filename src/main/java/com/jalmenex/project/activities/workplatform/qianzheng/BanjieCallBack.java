/*
 * Callback interface that hands back two name-and-number pairs as strings.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public interface BanjieCallBack {
    public void getnameandnum(String name, String num, String banjie_name, String banjie_num);
}
