/*
 * Wraps a list of KqGroupListInfo entries.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class KqGroupInfo {
	/**
	 * Package-private, so code in the same package can bypass the accessors.
	 */
	List<KqGroupListInfo> groupList;

	public List<KqGroupListInfo> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<KqGroupListInfo> groupList) {
		this.groupList = groupList;
	}
}
