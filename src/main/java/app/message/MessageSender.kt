package app.message

import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import java.util.concurrent.TimeUnit

object MessageSender {
    /**
     * Time left on an invite link, in hours rounded up (at least 1), from 24 hours on in days rounded
     * up. A duration of -1 means the link never expires and gives ""; 0 means it runs until endTime;
     * any other duration is milliseconds counted from updateTime. A server-given leftTime wins.
     */
    @JvmStatic
    fun formatLeftTime(updateTime: Long, endTime: Long, duration: Long, leftTime: Long?): String {
        if (duration < 0) return ""
        val left = leftTime ?: ((if (duration == 0L) endTime else updateTime + duration) - System.currentTimeMillis())
        if (left <= 0) return StringUtils.getString(R.string.expired)
        val hours = maxOf(1L, (left + TimeUnit.HOURS.toMillis(1) - 1) / TimeUnit.HOURS.toMillis(1))
        val days = (hours + 23) / 24
        if (hours >= 24) return StringUtils.getString(if (days == 1L) R.string.x_day else R.string.x_days, days)
        return StringUtils.getString(if (hours == 1L) R.string.x_hour else R.string.x_hours, hours)
    }
}
