package app.audio

import kotlin.random.Random

/** Random names of letters and digits, for message/meeting ids and file-name suffixes. */
object NameGenerator {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** The level the WebSocket client sets (6) before it opens; nothing here reads it yet. */
    private var level = 0

    @JvmStatic
    fun setLevel(level: Int) {
        this.level = level
    }

    @JvmStatic
    fun generate(length: Int): String = (1..length).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
}
