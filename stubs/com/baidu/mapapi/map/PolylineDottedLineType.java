// Stand-in for Baidu's map SDK (not served by the registry; a map is a service): dotted line styles.
package com.baidu.mapapi.map;

public enum PolylineDottedLineType {
    DOTTED_LINE_SQUARE, DOTTED_LINE_CIRCLE
}
