// Stand-in for Google Maps' BitmapDescriptor: a marker's picture (a drawable resource id).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
