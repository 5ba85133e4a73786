/*
 * Static logger over android.util.Log that tags each message with the calling class, method and
 * line, taken from the current thread's stack. A global enabled flag and a numeric level gate each
 * method: debug needs a level of 3 or less, info 4 or less, and all warnings 5 or less. With level
 * at 1, every method logs.
 */
package zxing.log;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;
    private static int level = 1;

    public static void debug(String str) {
        if (enabled && level <= 3) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(callerTag(), String.valueOf(str));
        }
    }

    private static String buildTag(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();
        return "ZXingLite|" + String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf(".") + 1), stackTraceElement.getMethodName(), Integer.valueOf(stackTraceElement.getLineNumber()));
    }

    // frame 5 is the caller of the public logging method
    private static String callerTag() {
        return buildTag(getStackTraceElement(5));
    }

    public static StackTraceElement getStackTraceElement(int index) {
        return Thread.currentThread().getStackTrace()[index];
    }

    private static String getStackTraceString(Throwable th) {
        return Log.getStackTraceString(th);
    }

    public static void info(String str) {
        if (enabled && level <= 4) {
            Log.i(callerTag(), String.valueOf(str));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void warn(String str) {
        if (enabled && level <= 5) {
            Log.w(callerTag(), String.valueOf(str));
        }
    }

    public static void warnWithCause(String str, Throwable th) {
        if (enabled && level <= 5) {
            Log.w(callerTag(), String.valueOf(str), th);
        }
    }

    public static void warnThrowable(Throwable th) {
        if (enabled && level <= 5) {
            Log.w(callerTag(), getStackTraceString(th));
        }
    }
}
