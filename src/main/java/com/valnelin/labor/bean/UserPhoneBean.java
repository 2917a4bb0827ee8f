package com.valnelin.labor.bean;

/**
 * Phone contacts to look up (no caller sets a field).
 */
public class UserPhoneBean {

}
