// Stand-in for Google Maps' renamed GoogleMap (ja.c_2; final in Maps): hands on to the real com.google.android.gms.maps.GoogleMap.
package ja;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

public final class c_2 {
    public final GoogleMap map;
    public c_2(GoogleMap map) { this.map = map; }
    /** animateCamera(update) */
    public void b(CameraUpdate update) { map.animateCamera(update); }
}
