/*
 * Logs the main thread's stack trace as a warning when a dump scheduled with scheduleDump is not
 * cancelled within 100 ms. The dump runs on a dedicated HandlerThread named "log", so it can
 * capture the main thread while that thread is busy.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class LogMonitor {
    private static LogMonitor INSTANCE = new LogMonitor();
    // Logs the main thread's current stack trace
    private static Runnable stackDumpTask = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement stackTraceElement : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(stackTraceElement.toString() + '\n');
            }
            Log.w("LogMonitor", sb.toString());
        }
    };
    private Handler handler;
    private HandlerThread thread = new HandlerThread("log");

    private LogMonitor() {
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public static LogMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isScheduled() {
        // Handler.hasCallbacks requires API level 29 or later.
        return this.handler.hasCallbacks(stackDumpTask);
    }

    public void cancelDump() {
        this.handler.removeCallbacks(stackDumpTask);
    }

    public void scheduleDump() {
        // Each call posts the task again, so repeated calls queue repeated dumps. cancelDump
        // removes every pending one.
        this.handler.postDelayed(stackDumpTask, 100);
    }
}
