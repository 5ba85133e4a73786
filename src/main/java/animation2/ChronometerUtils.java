/*
 * Starts a Chronometer so that it shows the time elapsed since a wall-clock start moment.
 */
package animation2;

import android.os.SystemClock;
import android.widget.Chronometer;

public final class ChronometerUtils {
    public static final ChronometerUtils instance = new ChronometerUtils();

    private ChronometerUtils() { }

    public final void startChronometer(Chronometer vTimer, long sTimer) {
        long now = SystemClock.elapsedRealtime();
        // The offset is the wall-clock time elapsed since sTimer and is subtracted from the
        // boot-clock base, so a start time in the future leaves the base at now and the timer
        // counts from zero.
        long offset = System.currentTimeMillis() - sTimer;
        if (offset >= 0L) {
            now = now - offset;
        }
        vTimer.setBase(now);
        vTimer.start();
    }
}
