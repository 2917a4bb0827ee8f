/*
 * Declares a paged message-list fetch, taking pageSize before currentPage. The result reaches the
 * view as one MessageLoggingBean, and errors arrive as a message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.MessageLoggingBean;

/**
 * Description：消息记录合同类
 */
public interface MessageLoggingContract {
    interface Presenter{
        void getMessageList(int pageSize,int currentPage);
    }

    interface View extends BaseView{
        void failure(String msg);

        void getMessageListSuccess(MessageLoggingBean bean);
    }
}
