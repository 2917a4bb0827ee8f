/* Stand-in for AndroidAutoSize (JitPack only, not on Maven Central): the switch that pauses and resumes screen adaptation. */
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean stopped;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void stop(Activity activity) {
        stopped = true;
    }

    public void restart() {
        stopped = false;
    }

    public boolean isStop() {
        return stopped;
    }
}
