// Stand-in for Google Maps' Marker: a marker on a GoogleMap stand-in, removed from it by remove().
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;

    public Marker(GoogleMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() { return position; }

    public void remove() { map.markers.remove(this); }
}
