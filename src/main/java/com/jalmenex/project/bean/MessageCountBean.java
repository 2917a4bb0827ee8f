package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply of the message count query: CommonResultBean's fields and the counts.
 */
public class MessageCountBean extends CommonResultBean implements Serializable {

    private MessageCountInfo result;

    public MessageCountInfo getResult() {
        return result;
    }
}
