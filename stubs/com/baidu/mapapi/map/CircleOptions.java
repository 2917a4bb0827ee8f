// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): a circle to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Circle(center, radius);
    }
}
