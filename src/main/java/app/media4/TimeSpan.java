/*
 * Splits a duration into days, hours, minutes and seconds, with short text labels for the nonzero
 * larger units. formatDateTime and fromDateString share the yyyy-MM-dd HH:mm:ss pattern in the
 * default locale, so a formatted string can be fed back at one-second precision. Failures are
 * swallowed, and the fields stay at zero or at whatever was set before the error.
 */
package app.media4;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
   public String dayText = "";
   public String hourText = "";
   public String minuteText = "";

   public long startMillis = 0L;
   public long nowMillis = 0L;

   public long totalSeconds = 0L;
   public long days = 0;
   public long hours = 0;
   public long minutes = 0;
   public long seconds = 0;

   private TimeSpan() {
   };

   public static String formatDateTime(long millis) {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
   }

   // Splits a number of seconds into days, hours, minutes and seconds
   public static TimeSpan fromSeconds(long totalSeconds) {
      TimeSpan span = new TimeSpan();

      try {
         span.totalSeconds = totalSeconds;
         // Example: 90061 gives days 1, rest 3661, hours 1, rest 61, minutes 1 and seconds 1, with
         // texts 1day, 1hour and 1minute. A negative input such as -30 skips both guarded steps
         // and leaves seconds at -30.
         long days = totalSeconds / 86400L;
         span.days = days;
         long rest = totalSeconds % 86400L;
         if (rest > 0L) {
            span.hours = rest / 3600L;
            rest %= 3600L;
         }

         if (rest > 0L) {
            span.minutes = rest / 60L;
         }

         span.seconds = rest % 60L;
         if (days > 0L) {
            span.dayText = span.days + "day";
         }

         if (span.hours > 0L) {
            span.hourText = span.hours + "hour";
         }

         if (span.minutes > 0L) {
            span.minuteText = span.minutes + "minute";
         }
      } catch (Exception ignored) {
      }

      return span;
   }

   // Time elapsed between the given date and now
   public static TimeSpan fromDateString(String dateText) {
      TimeSpan span = new TimeSpan();
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

      try {
         // Null or empty text returns an all-zero span, nowMillis included.
         if (TextUtils.isEmpty((CharSequence)dateText)) {
            return span;
         }

         span.startMillis = format.parse(dateText).getTime();
         span.nowMillis = System.currentTimeMillis();
         // The difference is truncated to whole seconds before the absolute value is taken, so a
         // date in the future still counts up.
         long total = Math.abs((span.nowMillis - span.startMillis) / 1000L);
         span.totalSeconds = total;
         long days = total / 86400L;
         span.days = days;
         long rest = total % 86400L;
         if (rest > 0L) {
            span.hours = rest / 3600L;
            rest %= 3600L;
         }

         if (rest > 0L) {
            span.minutes = rest / 60L;
         }

         span.seconds = rest % 60L;
         if (days > 0L) {
            span.dayText = span.days + "day";
         }

         if (span.hours > 0L) {
            span.hourText = span.hours + "hour";
         }

         if (span.minutes > 0L) {
            span.minuteText = span.minutes + "minute";
         }
      } catch (Exception ignored) {
      }

      return span;
   }
}
