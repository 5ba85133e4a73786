package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time texts (written from MediaPreviewActivity, which seeds forwarded message ids with one). */
object TimeHelper {
    /** The current local date and time to the millisecond, e.g. "2026-01-31 12:00:00.000". */
    @JvmStatic
    fun dateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
}
