package geo

import android.location.Location
import app.map2.PoiLocation

/** A place from a search or reverse geocode (PlaceSearchService), at lat/lng in degrees. */
data class GeoPlace(val name: String, val address: String, val lat: Double, val lng: Double) {

    /** Metres from the given point to this place. */
    private fun distanceFrom(fromLat: Double, fromLng: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(fromLat, fromLng, lat, lng, results)
        return results[0]
    }

    /** A nearby-list row: distance shown from the device position, sorted by distance from the searched point. */
    fun toPoi(currentLat: Double, currentLng: Double, centerLat: Double?, centerLng: Double?): PoiLocation =
        PoiLocation(name, address, lat, lng, distanceFrom(currentLat, currentLng), distanceFrom(centerLat ?: 0.0, centerLng ?: 0.0))

    /** A search-result row: distance from the search centre. */
    fun toPoiLocation(centerLat: Double, centerLng: Double): PoiLocation {
        val distance = distanceFrom(centerLat, centerLng)
        return PoiLocation(name, address, lat, lng, distance, distance)
    }
}
