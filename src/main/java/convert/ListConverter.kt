package convert

/** Copies a list of chat ids into the list the IM client opens conversations on. */
object ListConverter {
    fun <T> convert(list: List<T>): List<T> = ArrayList(list)
}
