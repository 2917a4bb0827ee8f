/*
 * Wraps a list of CustomVisaData that starts empty rather than null. The setter replaces the whole
 * list and accepts any value, including null.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.util.ArrayList;
import java.util.List;

public class CustomVisaDataList {
    private List<CustomVisaData> customVisaDataList=new ArrayList<>();

    public List<CustomVisaData> getCustomVisaDataList() {
        return customVisaDataList;
    }

    public void setCustomVisaDataList(List<CustomVisaData> customVisaDataList) {
        this.customVisaDataList = customVisaDataList;
    }
}
