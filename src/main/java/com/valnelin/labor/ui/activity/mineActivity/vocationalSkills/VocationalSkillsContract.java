/*
 * Pairs the vocational skills screen with its presenter. The presenter offers separate add and
 * update calls that take the same bean, and both report back through the view's httpCallback or
 * httpError.
 */
package com.valnelin.labor.ui.activity.mineActivity.vocationalSkills;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.AddMySkillBean;

/**
 * 职业技能
 */
public interface VocationalSkillsContract {

    interface Presenter {
        void vocationalSkills(AddMySkillBean addMySkillBean);// 添加职业技能

        void updateMySkill(AddMySkillBean addMySkillBean);// 修改职业技能
    }

    interface View extends BaseMvpCallback {
        void httpCallback(BaseResponse mBaseResponse);

        void httpError(String error);
    }
}
