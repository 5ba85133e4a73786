package app.chat

/**
 * A location message's place as the chat view hands it to its delegate on a tap: coordinates,
 * map zoom, the place's label (the message's description) and its address.
 */
class LocationInfo(
    val latitude: Double,
    val longitude: Double,
    val zoom: Float?,
    val label: String?,
    val address: String?
)
