/*
 * Passes each log message to the shared FileLogger under the tag "OkHttp"; level and tag are not
 * used, and null becomes empty text.
 */
package app.http;

import app.audio.FileLogger;

public final class OkHttpLogger implements nj.e_2 {
    OkHttpLogger() {}

    @Override
    public void a(int level, String tag, String message) {
        String logMessage = message != null ? message : "";
        FileLogger.info(FileLogger.Companion.getInstance(), "OkHttp", logMessage, false, false, 8, (Object)null);
    }
}
