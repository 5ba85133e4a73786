package animation

import android.os.SystemClock
import android.widget.Chronometer

/** Runs a call timer from the wall-clock time the call started (the meeting's stored start). */
object ChronometerAnimator {
    fun setBaseTime(chronometer: Chronometer, startMillis: Long) {
        chronometer.base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startMillis)
        chronometer.start()
    }
}
