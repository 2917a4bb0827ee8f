// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): a marker icon, from a drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
