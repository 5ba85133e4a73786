/*
 * Turns a duration in milliseconds into display text. For the burn-msg-cnf-update type it picks a
 * localized seconds, hours or days string. Any other type, null included, gives mm:ss below one
 * hour, hh:mm:ss up to one day, or a day count with a label.
 */
package app.time;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;

import java.util.concurrent.TimeUnit;

import app.chat.res.StringIds;
import app.res2.ResourceExtensionsKt;

public final class DurationFormatter {
    public static final DurationFormatter instance = new DurationFormatter();

    private DurationFormatter() {
    }

    /**
     * Bit 2 of mask replaces the type with null, which always takes the clock branch; the last
     * argument is ignored.
     */
    public static String formatDurationWithDefaults(DurationFormatter formatter, long durationMillis, String type, int mask, Object unused) {
        if ((mask & 2) != 0) {
            return formatter.formatDuration(durationMillis, (String) null);
        }
        return formatter.formatDuration(durationMillis, type);
    }

    public final String formatDuration(long durationMillis, String type) {
        if (Intrinsics.areEqual(type, "burn-msg-cnf-update")) {
            if (durationMillis < TimeUnit.HOURS.toMillis(1)) {
                return ResourceExtensionsKt.getFormattedString(StringIds.burnSeconds, TimeUnit.MILLISECONDS.toSeconds(durationMillis));
            } else if (durationMillis < TimeUnit.DAYS.toMillis(1)) {
                // Hours are truncated: 5,400,000 ms (1.5 h) gives 1.
                return ResourceExtensionsKt.getFormattedString(StringIds.burnHours, Long.valueOf(TimeUnit.MILLISECONDS.toHours(durationMillis)));
            } else if (durationMillis == TimeUnit.DAYS.toMillis(1)) {
                // Exactly one day gives "1" directly followed by the days string, with no space.
                return TimeUnit.MILLISECONDS.toDays(durationMillis) + ResourceExtensionsKt.getString(StringIds.days);
            } else {
                return ResourceExtensionsKt.getFormattedString(StringIds.burnDays, Long.valueOf(TimeUnit.MILLISECONDS.toDays(durationMillis)));
            }
        } else {
            if (0 <= durationMillis && durationMillis < 3600000) {
                // Example: 125,000 ms is 125 s, shown as "02:05".
                long seconds = durationMillis / ((long) 1000);
                return String.format("%02d:%02d", Long.valueOf((seconds % ((long) 3600)) / ((long) 60)), Long.valueOf(seconds % ((long) 60)));
            } else if (3600000 <= durationMillis && durationMillis < ((long) 86400001)) {
                long seconds = durationMillis / ((long) 1000);
                return String.format("%02d:%02d:%02d", Long.valueOf(seconds / ((long) 3600)), Long.valueOf((seconds % ((long) 3600)) / ((long) 60)), Long.valueOf(seconds % ((long) 60)));
            } else if (durationMillis > TimeUnit.DAYS.toMillis(1)) {
                return TimeUnit.MILLISECONDS.toDays(durationMillis) + " " + StringUtils.getString(StringIds.days);
            } else {
                // Only negative durations reach here; toDays truncates toward zero, so -5,000 ms
                // shows 0 with the singular label.
                return TimeUnit.MILLISECONDS.toDays(durationMillis) + " " + StringUtils.getString(StringIds.day);
            }
        }
    }
}
