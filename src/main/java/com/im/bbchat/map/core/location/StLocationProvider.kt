/*
 * Wraps the fused location client in a lifecycle observer that reports positions to callbacks the
 * caller supplies. startRequestLocation first lets the caller fill a ListenerHolder. It then opens
 * the system location settings when location is off, or checks location settings and, on success,
 * starts updates delivered on the main looper. Results and errors reach the callbacks through a
 * weak reference to the holder, and the holder field keeps that holder alive. onDestroy removes
 * the updates and drops both references, after which callbacks go nowhere.
 */
package com.im.bbchat.map.core.location

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import common.BucketIdHolder
import app.location.LocationResult as ChatLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import log.Logger
import or.o_2
import java.lang.ref.WeakReference

class StLocationProvider(private val context: Context) : DefaultLifecycleObserver {

    /**
     * Callback pair the caller fills in; both start as no-op lambdas, so results that arrive
     * before configuration are ignored.
     */
    class ListenerHolder {
        var onSuccess: ((ChatLocation, Boolean) -> Unit)? = { _, _ -> }
        var onError: ((Int) -> Unit)? = {}

        fun onError(onError: (Int) -> Unit) {
            this.onError = onError
        }

        fun onSuccess(onSuccess: (ChatLocation, Boolean) -> Unit) {
            this.onSuccess = onSuccess
        }
    }

    private var listenerHolder: ListenerHolder? = ListenerHolder()

    /**
     * Weak reference the callbacks read from; its target stays reachable only because
     * listenerHolder also holds it, until onDestroy nulls both.
     */
    private var listenerRef: WeakReference<ListenerHolder?>? =
        WeakReference(listenerHolder)

    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context.applicationContext)
    private val locationCallback = object : LocationCallback() {
        // Reports error code 0, the same value as GENERIC_ERROR, whenever the provider says
        // location is currently unavailable.
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            if (availability != null && !availability.isLocationAvailable) {
                listenerRef?.get()?.onError?.invoke(0)
            }
        }

        // Prefers the batch's location list and falls back to lastLocation, reporting code 0 only
        // when neither yields a position; the flag passed to onSuccess comes from
        // checkLocationEnabled.
        override fun onLocationResult(result: LocationResult) {
            if (result != null && result.locations.isNotEmpty()) {
                val location = o_2.L(result.locations) as Location
                with(ChatLocation(location.latitude, location.longitude)) {
                    listenerRef?.get()?.onSuccess?.invoke(this, checkLocationEnabled(this))
                    return
                }
            } else if (result != null && result.lastLocation != null) {
                result.lastLocation?.let {
                    with(ChatLocation(it.latitude, it.longitude)) {
                        listenerRef?.get()?.onSuccess?.invoke(this, checkLocationEnabled(this))
                    }
                }
            } else {
                listenerRef?.get()?.onError?.invoke(0)
            }
        }
    }
    /**
     * locationCallback is held strongly by its field, so get() returns it until onDestroy clears
     * this reference.
     */
    private val callbackRef = WeakReference(locationCallback)

    private val locationManagerLazy = lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val locationManager: LocationManager
        get() = locationManagerLazy.value

    /**
     * Ignores the location argument and returns BucketIdHolder.isEnabled().
     */
    private fun checkLocationEnabled(location: ChatLocation): Boolean {
        return BucketIdHolder.isEnabled()
    }

    private val requestPriority = 1

    companion object {
        const val GENERIC_ERROR = 0
        const val LOCATION_NOT_ENABLED = 1
        const val RESOLVABLE_ERROR = 2
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops updates before clearing the reference, because the removal needs the same callback
        // instance that was registered.
        client.removeLocationUpdates(callbackRef.get()!!)
        callbackRef.clear()

        listenerRef?.clear()
        listenerRef = null
        listenerHolder = null
    }

    /**
     * Registering as an observer ties onDestroy to the caller's lifecycle; the onLocation block
     * runs on the holder before any request so its callbacks are in place, and it is skipped once
     * onDestroy has dropped the holder.
     */
    fun startRequestLocation(lifecycle: Lifecycle, onLocation: ListenerHolder.() -> Unit) {
        lifecycle.addObserver(this)
        listenerRef?.get()?.let {
            onLocation(it)
        }

        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            try {
                // The same default request serves the settings check and the later updates, which
                // start only after the check succeeds.
                val locationRequest = LocationRequest()
                val builder = LocationSettingsRequest.Builder()
                builder.addLocationRequest(locationRequest)
                val locationSettingsRequest = builder.build()
                LocationServices.getSettingsClient(context)
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener { response ->
                        Logger.log("addOnSuccessListener:" + response)
                        client.requestLocationUpdates(
                            locationRequest, callbackRef.get()!!, Looper.getMainLooper()
                        )
                    }.addOnFailureListener { exception ->
                        onLocationFailure(exception)
                    }
            } catch (se: Exception) {
                Logger.log("location exception:"+se)
                listenerRef?.get()?.onError?.invoke(GENERIC_ERROR)
            }

        } else {
            // Reports LOCATION_NOT_ENABLED, then opens the system location settings; NEW_TASK is
            // set because starting an activity from a non-Activity context requires it.
            listenerRef?.get()?.onError?.invoke(LOCATION_NOT_ENABLED)
            val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(myIntent)
        }
    }

    private fun onLocationFailure(exception: Exception) {
        Logger.log("addOnFailureListener:"+exception)
        // A ResolvableApiException maps to GENERIC_ERROR. Every other failure maps to RESOLVABLE_ERROR.
        if (exception is ResolvableApiException) {
            listenerRef?.get()?.onError?.invoke(GENERIC_ERROR)
        } else {
            listenerRef?.get()?.onError?.invoke(RESOLVABLE_ERROR)
        }
    }
}
