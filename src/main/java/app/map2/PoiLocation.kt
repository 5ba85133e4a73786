package app.map2

class PoiLocation(
    var name: String = "",
    var address: String = "",
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var distance: Float = 0f,
    var sortDistance: Float = 0f,
    val placeId: String? = ""
) {
    /**
     * Equality uses only key, so two entries with the same coordinates and address are equal even
     * when name, distances or placeId differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PoiLocation

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "PoiVo(name=$name, address=$address, lat=$lat, lon=$lon, distance=$distance, sortDistance=$sortDistance, placeId=$placeId)"
    }

    /**
     * Coordinates and address are joined with a comma between each part, so different coordinates
     * always give different keys.
     */
    val key : String get() = "$lat,$lon,$address"
}
