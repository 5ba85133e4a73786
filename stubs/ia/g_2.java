// Stand-in for Play services' renamed LocationSettingsRequest (ia.g_2): its Builder hands on to
// com.google.android.gms.location.LocationSettingsRequest.Builder.
package ia;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public final class g_2 {
    private g_2() {}

    public static final class a_2 {
        private final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        /** addLocationRequest(request) */
        public a_2 a(LocationRequest request) { builder.addLocationRequest(request); return this; }
        /** build() */
        public LocationSettingsRequest b() { return builder.build(); }
    }
}
