package com.jalmenex.project.loopview;

/**
 * Told the index of the item a LoopView settles on.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
