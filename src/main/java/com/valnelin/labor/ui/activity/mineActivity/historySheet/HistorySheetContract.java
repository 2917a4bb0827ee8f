/*
 * Defines how the history-sheet screen and its presenter talk to each other: the presenter loads
 * the record and deletes a skill or a project, and the view gets results through two httpCallback
 * overloads or an error text.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.DeleteMyProjBean;
import com.valnelin.labor.bean.DeleteMySkillBean;
import com.valnelin.labor.response.RecordResponse;

public interface HistorySheetContract {
    interface Presenter {
        void historySheet();

        void deleteMySkill(DeleteMySkillBean deleteMySkillBean);

        void deleteMyProj(DeleteMyProjBean deleteMyProjBean);
    }

    interface View extends BaseMvpCallback {
        void httpCallback(RecordResponse recordResponse);

        /**
         * The presenter routes both deletions here, so the response alone does not say which
         * delete finished.
         */
        void httpCallback(BaseResponse baseResponse);

        void httpError(String msg);
    }
}
