// Stand-in for Play services' renamed FusedLocationProviderClient (ia.b_2): hands on to the real client.
package ia;

import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

public final class b_2 {
    public final FusedLocationProviderClient client;
    public b_2(FusedLocationProviderClient client) { this.client = client; }
    /** requestLocationUpdates(request, callback, looper) */
    public void u(LocationRequest request, LocationCallback callback, Looper looper) { client.requestLocationUpdates(request, callback, looper); }
    /** removeLocationUpdates(callback) */
    public void w(LocationCallback callback) { client.removeLocationUpdates(callback); }
}
