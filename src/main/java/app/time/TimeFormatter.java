/*
 * Builds localized date and time labels from epoch milliseconds. Patterns come from string
 * resources through the app context, and formatting goes through ImMessageComparator helpers. A
 * shared helper picks the 12- or 24-hour template and prefixes a short date when a reference time
 * falls on another day. The relative methods check for today, then yesterday, then this week, and
 * otherwise show a short or full date depending on the year. Chinese and Turkish areas format with
 * the device locale; other areas mostly use English.
 */
package app.time;

import android.text.format.DateFormat;

import kotlin.jvm.internal.Intrinsics;
import app.util3.AreaKeys;
import app.audio.AppContextProvider;
import app.chat.res.StringIds;
import util.ImMessageComparator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    public static final TimeFormatter instance = new TimeFormatter();

    private TimeFormatter() {
    }

    private final String formatTimeWithLocale(boolean is24Hour, long timeMillis, Long referenceMillis) {
        String string;
        final String str;
        boolean isChinese = AreaKeys.isChinese();

        if (is24Hour) {
            string = AppContextProvider.INSTANCE.getContext().getString(StringIds.timeTemplate24h);
        } else {
            string = AppContextProvider.INSTANCE.getContext().getString(StringIds.timeTemplate12h);
        }
        Intrinsics.checkNotNullExpressionValue(string, "if (is24) {\n            …_time_template)\n        }");
        if (referenceMillis != null) {
            // Prefix the date when the reference time lies on another day
            if (!ImMessageComparator.isSameDay(timeMillis, referenceMillis.longValue())) {
                string = AppContextProvider.INSTANCE.getContext().getString(StringIds.shortDateTemplate) + " " + string;
            }
        }
        // Chinese and Turkish areas use the device locale, so month and day-period names follow
        // it; every other area forces English.
        if (isChinese) {
            str = ImMessageComparator.formatPatternWithLocale(timeMillis, string, Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(str, "{\n                IMDate…tDefault())\n            }");
        } else if (AreaKeys.isTurkish()) {
            str = ImMessageComparator.formatPatternWithLocale(timeMillis, string, Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(str, "{\n                IMDate…tDefault())\n            }");
        } else {
            str = ImMessageComparator.formatPatternWithLocale(timeMillis, string, Locale.ENGLISH);
            Intrinsics.checkNotNullExpressionValue(str, "{\n                IMDate…le.ENGLISH)\n            }");
        }
        return str;
    }

    /**
     * Uses the short template for times in the current year and the full template otherwise, both
     * with the device locale.
     */
    private final String formatDateFallback(long timeMillis) {
        String str;
        if (ImMessageComparator.isThisYear(timeMillis)) {
            str = ImMessageComparator.formatPatternWithLocale(timeMillis, AppContextProvider.INSTANCE.getContext().getString(StringIds.shortDateTemplate), Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(str, "{\n            IMDateUtil…)\n            )\n        }");
        } else {
            str = ImMessageComparator.formatPatternWithLocale(timeMillis, AppContextProvider.INSTANCE.getContext().getString(StringIds.fullDateTemplate), Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(str, "{\n            IMDateUtil…)\n            )\n        }");
        }
        return str;
    }

    /**
     * Returns the today or yesterday resource string first, then a weekday name when the time is
     * in this year and passes the week check, otherwise a plain date.
     */
    public final String formatSmartDate(long timeMillis) {
        if (android.text.format.DateUtils.isToday(timeMillis)) {
            return AppContextProvider.INSTANCE.getContext().getString(StringIds.today);
        }
        if (ImMessageComparator.isYesterday(timeMillis)) {
            return AppContextProvider.INSTANCE.getContext().getString(StringIds.yesterday);
        }
        // The weekday form needs both checks to pass; anything older, or in another year, falls
        // back to a date.
        if (!ImMessageComparator.isThisYear(timeMillis) || !ImMessageComparator.isWithinWeek(timeMillis)) {
            return formatDateFallback(timeMillis);
        }
        return ImMessageComparator.formatPatternWithLocale(timeMillis, AppContextProvider.INSTANCE.getContext().getString(StringIds.weekdayTemplate), Locale.getDefault());
    }

    public final String formatTime(long timeMillis, Long referenceMillis) {
        // Reads the system 12/24-hour setting on every call, so a changed setting applies at once.
        return formatTimeWithLocale(DateFormat.is24HourFormat(AppContextProvider.INSTANCE.getContext()), timeMillis, referenceMillis);
    }

    /**
     * Follows the same order as formatSmartDate, except that today shows the clock time and the
     * weekday uses the fixed pattern EEE.
     */
    public final String formatWeekOrDate(long timeMillis) {
        AppContextProvider contextProvider = AppContextProvider.INSTANCE;
        boolean is24HourFormat = DateFormat.is24HourFormat(contextProvider.getContext());
        if (android.text.format.DateUtils.isToday(timeMillis)) {
            // A null reference keeps the time without a date prefix.
            return formatTimeWithLocale(is24HourFormat, timeMillis, null);
        }
        if (ImMessageComparator.isYesterday(timeMillis)) {
            return contextProvider.getContext().getString(StringIds.yesterday);
        }
        if (!ImMessageComparator.isThisYear(timeMillis) || !ImMessageComparator.isWithinWeek(timeMillis)) {
            return formatDateFallback(timeMillis);
        }
        // EEE is the abbreviated weekday name in the device locale, formatted through
        // formatPattern rather than formatPatternWithLocale.
        return ImMessageComparator.formatPattern(timeMillis, "EEE", Locale.getDefault());
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no instance of that non-thread-safe class is
     * shared.
     */
    public final String formatFullDate(long timeMillis) {
        SimpleDateFormat simpleDateFormat;
        AppContextProvider contextProvider = AppContextProvider.INSTANCE;
        // With 24-hour time the locale is always English whatever the area; only the 12-hour
        // template follows the Chinese and Turkish check.
        if (DateFormat.is24HourFormat(contextProvider.getContext())) {
            simpleDateFormat = new SimpleDateFormat(contextProvider.getContext().getString(StringIds.dateTimeTemplate24h), Locale.ENGLISH);
        } else if (AreaKeys.isChinese()) {
            simpleDateFormat = new SimpleDateFormat(contextProvider.getContext().getString(StringIds.dateTimeTemplate12h), Locale.getDefault());
        } else if (AreaKeys.isTurkish()) {
            simpleDateFormat = new SimpleDateFormat(contextProvider.getContext().getString(StringIds.dateTimeTemplate12h), Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat(contextProvider.getContext().getString(StringIds.dateTimeTemplate12h), Locale.ENGLISH);
        }
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * A remark date given as year, month (1-12) and day; a year of 0 (not given) shows the short
     * template without the year.
     */
    public final String formatDate(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // clear zeroes every field, so the result is midnight with no milliseconds carried over
        // from now. Calendar months are zero-based, hence month - 1. An out-of-range day rolls
        // into the next month instead of failing, because Calendar is lenient by default.
        calendar.clear();
        // A leap year keeps 29 February valid when no year is given; the year is not shown.
        calendar.set(year == 0 ? 2000 : year, month - 1, day);
        int template = year == 0 ? StringIds.shortDateTemplate : StringIds.fullDateTemplate;
        return ImMessageComparator.formatPatternWithLocale(calendar.getTimeInMillis(), AppContextProvider.INSTANCE.getContext().getString(template), Locale.getDefault());
    }

    /**
     * Returns the this-month string only when the time is in both the current month and the
     * current year; otherwise it shows a numeric month and year.
     */
    public final String formatMonthYear(long timeMillis) {
        String str;
        boolean isThisYear = ImMessageComparator.isThisYear(timeMillis);
        if (!ImMessageComparator.isThisMonth(timeMillis) || !isThisYear) {
            String pattern;
            if (AreaKeys.isChinese()) {
                // Chinese puts a four-digit year first with an unpadded month; other areas put a
                // two-digit month first.
                pattern = "yyyy.M";
            } else {
                pattern = "MM.yyyy";
            }
            return ImMessageComparator.formatPatternWithLocale(timeMillis, pattern, Locale.getDefault());
        }
        str = AppContextProvider.INSTANCE.getContext().getString(StringIds.thisMonth);
        Intrinsics.checkNotNullExpressionValue(str, "IMUtils.sApp.getString(R.string.this_momth)");
        return str;
    }
}
