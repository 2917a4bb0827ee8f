package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Unread counts of the message centre: project messages, warnings, temperature alerts, safety
 * inspection messages and data-report messages.
 */
public class MessageCountInfo implements Serializable {

    private int messageCount;
    private int warnCount;
    private int temperatureCount;
    private int inspectionMessageCount;
    private int zjjMessageCount;

    public int getMessageCount() {
        return messageCount;
    }

    public int getWarnCount() {
        return warnCount;
    }

    public int getTemperatureCount() {
        return temperatureCount;
    }

    public int getInspectionMessageCount() {
        return inspectionMessageCount;
    }

    public int getZjjMessageCount() {
        return zjjMessageCount;
    }
}
