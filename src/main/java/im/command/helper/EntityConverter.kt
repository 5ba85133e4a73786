package im.command.helper

/**
 * Converts between stored messages and their contents. The sub types are the message types that
 * have a content class: the types named by the @MessageType annotations of
 * com.im.sdk.logic.content (0 is the unknown-content fallback).
 */
class EntityConverter private constructor() {

    val subTypes: List<Int> = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 23, 26, 27, 80, 81, 82)

    companion object {
        private val converter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EntityConverter() }

        fun getInstance(): EntityConverter = converter
    }
}
