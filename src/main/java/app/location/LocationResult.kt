package app.location

/** One location fix reported by StLocationProvider. */
class LocationResult(val latitude: Double, val longitude: Double) {
    /** A result is made only from a fix, so it always holds one. */
    val isSuccess: Boolean
        get() = true
}
