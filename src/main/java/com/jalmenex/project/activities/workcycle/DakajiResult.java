package com.jalmenex.project.activities.workcycle;

/**
 * The reply of a clock-in device activation.
 */
import com.jalmenex.project.bean.CommonResultBean;

public class DakajiResult extends CommonResultBean {
}
