package theme

/** State of a voice message's status icon. */
enum class IconType {
    /** Not on disk yet: tap to download. */
    download,

    /** Downloading. */
    cade,

    /** Ready to play. */
    play,

    /** Playing: tap to pause. */
    pause
}
