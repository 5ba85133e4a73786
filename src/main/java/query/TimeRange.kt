package query

/** One end of a time range, in milliseconds. */
data class TimeRange(val time: Long)
