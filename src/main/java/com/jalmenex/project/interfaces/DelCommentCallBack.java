/*
 * Hands over one NoticeCommentInfo through delCallBack.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.NoticeCommentInfo;

public interface DelCommentCallBack {
    void delCallBack(NoticeCommentInfo delInfo);
}
