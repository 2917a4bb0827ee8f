/*
 * A single callback with no arguments, clean, for implementers to act on.
 */
package com.jalmenex.project.interfaces;

public interface ClearCallback {
    void clean();
}
