// Stand-in for Google Maps' renamed CameraUpdateFactory (ja.b_2): hands on to com.google.android.gms.maps.CameraUpdateFactory.
package ja;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    private b_2() {}
    /** newLatLngZoom(latLng, zoom) */
    public static CameraUpdate a(LatLng latLng, float zoom) { return CameraUpdateFactory.newLatLngZoom(latLng, zoom); }
    /** newLatLng(latLng) */
    public static CameraUpdate a(LatLng latLng) { return CameraUpdateFactory.newLatLng(latLng); }
}
