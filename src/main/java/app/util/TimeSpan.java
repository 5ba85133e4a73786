/*
 * Splits a duration into days, hours, minutes and seconds, and fills text pieces for the nonzero
 * parts. fromSeconds takes a second count. parseElapsed takes a timestamp in formatDateTime's
 * pattern and measures from it to now. Each factory catches every exception and returns the span
 * as filled so far.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
    public long startMillis = 0;
    public long nowMillis = 0;
    public long totalSeconds = 0;

    public long days = 0;
    public long hours = 0;
    public long minutes = 0;
    public long seconds = 0;

    public String dayText = "";
    public String hourText = "";
    public String minuteText = "";

    private TimeSpan() {
    }

    public static String formatDateTime(long time) {
        // Formats in the default time zone, using the same pattern that parseElapsed reads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static TimeSpan fromSeconds(long timeInSeconds) {
        TimeSpan span = new TimeSpan();
        try {
            span.totalSeconds = timeInSeconds;
            // Example: 90061 gives 1 day, then remainder 3661 gives 1 hour, then remainder 61
            // gives 1 minute and 1 second.
            span.days = timeInSeconds / 86400;
            timeInSeconds %= 86400;
            // A remainder of zero leaves hours and minutes at 0. A negative input also skips both,
            // and its sign carries into seconds: for example, -30 gives -30.
            if (timeInSeconds > 0) {
                span.hours = timeInSeconds / 3600;
                timeInSeconds %= 3600;
            }
            if (timeInSeconds > 0) {
                span.minutes = timeInSeconds / 60;
            }
            span.seconds = timeInSeconds % 60;

            // No space or plural is added, so 2 days becomes "2day".
            if (span.days > 0) span.dayText = span.days + "day";
            if (span.hours > 0) span.hourText = span.hours + "hour";
            if (span.minutes > 0) span.minuteText = span.minutes + "minute";
        } catch (Exception ignored) {
        }
        return span;
    }

    public static TimeSpan parseElapsed(String startDate) {
        TimeSpan span = new TimeSpan();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // An empty or null input returns a span that is all zeros.
            if (TextUtils.isEmpty(startDate)) return span;
            // A string that does not match the pattern throws a ParseException, which is caught,
            // so every field stays zero.
            span.startMillis = format.parse(startDate).getTime();
            span.nowMillis = System.currentTimeMillis();
            // Taking the absolute value makes a start time in the future also produce a positive
            // elapsed time.
            span.totalSeconds = Math.abs((span.nowMillis - span.startMillis) / 1000);

            span.days = span.totalSeconds / 86400;
            long remainder = span.totalSeconds % 86400;
            if (remainder > 0) {
                span.hours = remainder / 3600;
                remainder %= 3600;
            }
            if (remainder > 0) {
                span.minutes = remainder / 60;
            }
            span.seconds = remainder % 60;

            if (span.days > 0) span.dayText = span.days + "day";
            if (span.hours > 0) span.hourText = span.hours + "hour";
            if (span.minutes > 0) span.minuteText = span.minutes + "minute";

        } catch (Exception ignored) {
        }
        return span;
    }
}
