/*
 * Links the settings screen to its presenter: settingVersion starts the release check, and the
 * view gets the VersionResponse or an error string.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.VersionResponse;

public interface SettingContract {
    interface Presenter {
        void settingVersion();
    }

    interface View extends BaseMvpCallback {
        void httpCallback(VersionResponse response);

        void httpError(String str);

    }
}
