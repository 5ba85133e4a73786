/*
 * Writes messages to the Android log under one tag. Each call is filtered against a minimum level
 * that starts at INFO, so info, warn and error messages always pass. Debug messages pass only when
 * Log.isLoggable allows them for the tag.
 */
package crashlytics.ndk;

import android.util.Log;

public class Logger {

  /**
   * Shared instance returned by getDefault, with a fixed tag.
   */
  static final Logger DEFAULT = new Logger("FirebaseCrashlytics");
  private final String tag;
  /**
   * Minimum Android log priority; set to Log.INFO by the constructor.
   */
  private int level;

  public Logger(String tag) {
    this.tag = tag;
    level = Log.INFO;
  }

  /**
   * Passes when the message priority is at least the minimum, or when the platform enables it for
   * this tag. For example, DEBUG (3) is below INFO (4), so it depends on isLoggable alone.
   */
  private boolean shouldLog(int level) {
    return this.level <= level || Log.isLoggable(tag, level);
  }

  public static Logger getDefault() {
    return DEFAULT;
  }

  public void debug(String message) {
    debug(message, null);
  }

  public void debug(String message, Throwable cause) {
    if (shouldLog(Log.DEBUG)) {
      Log.d(tag, message, cause);
    }
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(String message, Throwable cause) {
    if (shouldLog(Log.ERROR)) {
      Log.e(tag, message, cause);
    }
  }

  public void info(String message) {
    info(message, null);
  }

  public void info(String message, Throwable cause) {
    if (shouldLog(Log.INFO)) {
      Log.i(tag, message, cause);
    }
  }

  public void warn(String message) {
    warn(message, null);
  }

  public void warn(String message, Throwable cause) {
    if (shouldLog(Log.WARN)) {
      Log.w(tag, message, cause);
    }
  }
}
