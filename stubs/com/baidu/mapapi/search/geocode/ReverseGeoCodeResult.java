// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): a point's address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private LatLng location;
    private String address;
    private String sematicDescription;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public List<PoiRegionsInfo> getPoiRegionsInfoList() {
        return new ArrayList<>();
    }

    public static class PoiRegionsInfo {
        public String regionName;

        public String getRegionName() {
            return regionName;
        }
    }
}
