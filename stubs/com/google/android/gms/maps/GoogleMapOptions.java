// Stand-in for Google Maps' GoogleMapOptions: the options are accepted and kept by nothing.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    public GoogleMapOptions mapType(int mapType) { return this; }
    public GoogleMapOptions compassEnabled(boolean enabled) { return this; }
    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { return this; }
    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { return this; }
}
