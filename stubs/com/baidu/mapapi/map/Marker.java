// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): a marker at a point, carrying the extra info it was made with.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final Bundle extraInfo;
    final BitmapDescriptor icon;

    Marker(LatLng position, Bundle extraInfo, BitmapDescriptor icon) {
        this.position = position;
        this.extraInfo = extraInfo;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
