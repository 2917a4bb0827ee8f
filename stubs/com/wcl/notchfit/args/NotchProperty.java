// Stand-in for notchfit's notch description (com.wcl.notchfit.args.NotchProperty): whether there is one and its height.
package com.wcl.notchfit.args;

public class NotchProperty {
    private boolean notchEnable;
    private int notchHeight;

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public void setNotchEnable(boolean notchEnable) {
        this.notchEnable = notchEnable;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }
}
