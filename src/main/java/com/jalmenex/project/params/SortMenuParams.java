/*
 * Carries one last-time string for a menu sort request, with a getter and a setter.
 */
package com.jalmenex.project.params;

public class SortMenuParams {

    private String lastTime;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
