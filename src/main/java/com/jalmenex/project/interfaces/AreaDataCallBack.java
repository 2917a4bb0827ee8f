/*
 * Receives area tables: an array of province strings plus city and district arrays keyed by
 * strings. Both methods do nothing by default; one takes HashMaps and the other any Map.
 */
package com.jalmenex.project.interfaces;

import java.util.HashMap;
import java.util.Map;

public interface AreaDataCallBack {
    default void getAreaData(String[] provinceDatas, HashMap<String, String[]> citisDatasMap, HashMap<String, String[]> districtDatasMap) {}
    default void getArearDataWithoutId(String[] provinceDatas, Map<String, String[]> citisDatasMap, Map<String, String[]> districtDatasMap) {}
}
