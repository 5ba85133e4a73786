package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Comparisons of chat rows (written from `chat.ui.MessageAdapter`): two rows share a header when
 * they carry the same display time (`MessageVo.displayTime`, the time a row group is shown under).
 * Also the calendar tests and pattern formatting that app.time.TimeFormatter builds its labels on.
 */
object ImMessageComparator {
  @JvmStatic
  fun isSameDisplayTime(previous: Long, current: Long): Boolean = previous == current

  private fun calendar(timeMillis: Long): Calendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }

  @JvmStatic
  fun isSameDay(first: Long, second: Long): Boolean {
    val a = calendar(first)
    val b = calendar(second)
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
  }

  @JvmStatic
  fun isYesterday(timeMillis: Long): Boolean =
    isSameDay(timeMillis, Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis)

  @JvmStatic
  fun isThisYear(timeMillis: Long): Boolean =
    calendar(timeMillis).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)

  @JvmStatic
  fun isThisMonth(timeMillis: Long): Boolean {
    val a = calendar(timeMillis)
    val now = Calendar.getInstance()
    return a.get(Calendar.YEAR) == now.get(Calendar.YEAR) && a.get(Calendar.MONTH) == now.get(Calendar.MONTH)
  }

  /** Whether the time lies in the current week (the locale's first day of week on). */
  @JvmStatic
  fun isWithinWeek(timeMillis: Long): Boolean {
    val a = calendar(timeMillis)
    val now = Calendar.getInstance()
    return a.get(Calendar.YEAR) == now.get(Calendar.YEAR) && a.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)
  }

  @JvmStatic
  fun formatPatternWithLocale(timeMillis: Long, pattern: String, locale: Locale): String =
    SimpleDateFormat(pattern, locale).format(Date(timeMillis))

  @JvmStatic
  fun formatPattern(timeMillis: Long, pattern: String, locale: Locale): String =
    formatPatternWithLocale(timeMillis, pattern, locale)
}
