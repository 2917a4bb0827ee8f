package com.valnelin.labor.bean;

/**
 * Changes the login (no caller sets a field).
 */
public class UpdateLoginBean {

}
