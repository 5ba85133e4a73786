// Stand-in for Play services' renamed LocationServices (ia.f_2): hands on to com.google.android.gms.location.LocationServices.
package ia;

import android.content.Context;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class f_2 {
    private f_2() {}

    /** getFusedLocationProviderClient(context) */
    public static b_2 a(Context context) { return new b_2(LocationServices.getFusedLocationProviderClient(context)); }

    /** getSettingsClient(context) */
    public static Settings b(Context context) { return new Settings(LocationServices.getSettingsClient(context)); }

    /** SettingsClient with its renamed member */
    public static final class Settings {
        public final SettingsClient client;
        Settings(SettingsClient client) { this.client = client; }
        /** checkLocationSettings(request) */
        public Tasks<LocationSettingsResponse> s(LocationSettingsRequest request) { return new Tasks<>(client.checkLocationSettings(request)); }
    }

    /** Task with its renamed listener members */
    public static final class Tasks<T> {
        public final Task<T> task;
        Tasks(Task<T> task) { this.task = task; }
        /** addOnSuccessListener(listener) */
        public Tasks<T> g(OnSuccessListener<? super T> listener) { task.addOnSuccessListener(listener); return this; }
        /** addOnFailureListener(listener) */
        public Tasks<T> e(OnFailureListener listener) { task.addOnFailureListener(listener); return this; }
    }
}
