// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/**
 * Needs no map initialization first, unlike the real factory.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
