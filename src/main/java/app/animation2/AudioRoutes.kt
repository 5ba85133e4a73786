package app.animation2

import android.media.MediaRouter

/** The audio route is a bluetooth headset. */
val MediaRouter.RouteInfo.isBluetoothRoute: Boolean
    get() = deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH
