package com.jalmenex.project.bean;

/**
 * The reply listing the project's work groups for clock-in settings; its result holds the groups.
 */
public class KqGroupBean extends CommonResultBean {
	private KqGroupInfo result;

	public KqGroupInfo getResult() {
		return result;
	}

	public void setResult(KqGroupInfo result) {
		this.result = result;
	}
}
