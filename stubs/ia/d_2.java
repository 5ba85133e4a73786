// Stand-in for Play services' renamed LocationCallback (ia.d_2): extends com.google.android.gms.location.LocationCallback.
package ia;

import com.google.android.gms.location.LocationCallback;

public abstract class d_2 extends LocationCallback {
}
