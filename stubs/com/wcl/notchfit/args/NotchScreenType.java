// Stand-in for notchfit's screen modes (com.wcl.notchfit.args.NotchScreenType).
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN, TRANSLUCENT, CUSTOM
}
