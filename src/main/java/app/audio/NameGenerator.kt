package app.audio

import kotlin.random.Random

/** Random names of letters and digits, for message/meeting ids and file-name suffixes. */
object NameGenerator {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    @JvmStatic
    fun generate(length: Int): String = (1..length).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
}
