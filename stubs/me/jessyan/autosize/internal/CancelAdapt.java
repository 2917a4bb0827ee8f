/* Stand-in for AndroidAutoSize (JitPack only, not on Maven Central): marks an activity the screen adaptation leaves alone. */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
