// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): what an overlay is to be; BaiduMap.addOverlay makes it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
