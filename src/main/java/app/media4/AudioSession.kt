package app.media4

/**
 * Whether the voice player holds the audio session: set when it asks for audio focus, cleared
 * when it gives focus back.
 */
object AudioSession {
    @Volatile
    var isActive = false
        private set

    fun activate() {
        isActive = true
    }

    fun deactivate() {
        isActive = false
    }
}
