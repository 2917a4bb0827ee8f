package com.jalmenex.project.wheel;

/**
 * Told when a wheel's current item changes, with the old and the new position.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
