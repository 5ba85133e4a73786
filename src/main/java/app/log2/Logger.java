/*
 * Logs a leveled message with file, line and function; the two lookups by name return an
 * ErrorPolicy.
 */
package app.log2;

public interface Logger {

  ErrorPolicy getLogger(String name);

  void log(LogLevel level, String file, int line, String function, String message);

  ErrorPolicy getFileLogger(String name);
}
