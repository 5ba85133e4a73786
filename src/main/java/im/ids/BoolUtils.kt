package im.ids

/** Integer flags stored in the IM database (1 set, anything else or null not set). */
object BoolUtils {
    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1
}
