// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): the map's gesture and control settings.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
