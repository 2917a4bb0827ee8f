/*
 * Stand-in for AMap's search SDK (com.amap.api.services), a map service that can't be had here:
 * the answer to a reverse geocoding request (none is made here).
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
