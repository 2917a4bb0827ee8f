/*
 * Carries a single statusStr value through its getter and setter; it stays null until set.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class ListDate_Params {
	String statusStr;
	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

}
