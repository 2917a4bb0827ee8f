/*
 * Stand-in for AMap's search SDK (com.amap.api.services), a map service that can't be had here:
 * a geocoding request, an address and the city to look in.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
