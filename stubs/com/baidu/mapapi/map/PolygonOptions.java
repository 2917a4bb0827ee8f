// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): an area to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolygonOptions points(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            throw new IllegalArgumentException("a polygon needs at least three points");
        }
        this.points = points;
        return this;
    }

    public PolygonOptions dottedStroke(boolean dotted) {
        return this;
    }

    public PolygonOptions dottedStrokeType(PolylineDottedLineType type) {
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polygon(points);
    }
}
