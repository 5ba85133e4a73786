package util

/**
 * Comparisons of chat rows (written from `chat.ui.MessageAdapter`): two rows share a header when
 * they carry the same display time (`MessageVo.displayTime`, the time a row group is shown under).
 */
object ImMessageComparator {
  @JvmStatic
  fun isSameDisplayTime(previous: Long, current: Long): Boolean = previous == current
}
