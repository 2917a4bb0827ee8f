/*
 * Serializable holder for four String values, in, checkIn, out and checkOut, each with a plain
 * getter and setter; all four start as null and are stored exactly as given, with no parsing or
 * checks.
 */
package com.jalmenex.project.bean.guize;

import java.io.Serializable;

public class GuiZeitem implements Serializable {
    private String in;
    private String checkIn;
    private String out;

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    private String checkOut;
}
