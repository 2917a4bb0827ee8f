/*
 * Pairs one KqDeviceXXInfo with a list of KqDeviceGroupList entries, both held by reference
 * through plain accessors.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class KqDeviceBjInfo {
	/**
	 * Stays null until setGroupList is called.
	 */
	private List<KqDeviceGroupList> groupList;
	private KqDeviceXXInfo kqDevice;

	public List<KqDeviceGroupList> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<KqDeviceGroupList> groupList) {
		this.groupList = groupList;
	}

	public KqDeviceXXInfo getKqDevice() {
		return kqDevice;
	}

	public void setKqDevice(KqDeviceXXInfo kqDevice) {
		this.kqDevice = kqDevice;
	}
}
