// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * Keeps icon and draggable but offers no getters for them, unlike the real class.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public LatLng getPosition() { return position; }
}
