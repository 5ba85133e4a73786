package app.websocket

/** A duration given in microseconds, as the stream settings take it. */
class TimeoutValue(private val micros: Long) {
    fun millis(): Long = micros / 1000
}
