// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

/** The legend of the data sets (not drawn by this stand-in). */
public class Legend extends ComponentBase {
}
