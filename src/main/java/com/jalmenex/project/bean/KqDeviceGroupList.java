package com.jalmenex.project.bean;

/**
 * A work group a clock-in device can be limited to (the group of KqGroupListInfo); select marks it
 * picked in the form.
 */
public class KqDeviceGroupList extends KqGroupListInfo {
}
