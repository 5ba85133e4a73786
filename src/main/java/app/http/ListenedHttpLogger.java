/*
 * Writes each log message to the shared FileLogger tagged "OkHttp", ignoring level and tag and
 * sending a null message as empty text.
 */
package app.http;

import app.audio.FileLogger;

public final class ListenedHttpLogger implements nj.e_2 {
    ListenedHttpLogger() {}

    @Override
    public void a(int level, String tag, String message) {
        String logMessage = message != null ? message : "";
        FileLogger.info(FileLogger.Companion.getInstance(), "OkHttp", logMessage, false, false, 8, (Object)null);
    }
}
