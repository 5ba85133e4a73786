// Stand-in for xCrash (renamed xcrash.k_2 = XCrash, k_2.a_2 = its InitParameters): b(context, params)
// installs a handler that writes each uncaught Java exception to a file in the log folder, then hands
// on to the handler that was there before. No native crash capture.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class k_2 {
    private static boolean initialized;

    private k_2() {
    }

    public static final class a_2 {
        String logDir;

        /** setLogDir */
        public a_2 a(String dir) {
            logDir = dir;
            return this;
        }
    }

    /** init: 0 on success (also when already done). */
    public static synchronized int b(Context context, a_2 params) {
        if (initialized) {
            return 0;
        }
        final File dir = new File(params != null && params.logDir != null ? params.logDir
                : new File(context.getFilesDir(), "tombstones").getPath());
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                dir.mkdirs();
                File file = new File(dir, "tombstone_" + System.currentTimeMillis() + "_java.xcrash");
                try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
                    out.println("thread: " + thread.getName());
                    error.printStackTrace(out);
                }
            } catch (Exception ignored) {
                // the crash itself is what matters: hand it on below
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        initialized = true;
        return 0;
    }
}
