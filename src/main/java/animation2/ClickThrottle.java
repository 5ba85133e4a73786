package animation2;

import com.blankj.utilcode.util.TimeUtils;

/**
 * Click throttling utility to prevent double-clicks
 * Ensures clicks less than a specified time interval apart are not processed
 */
public final class ClickThrottle {
    /**
     * Static, so every caller and every interval shares one throttle window.
     */
    private static long lastTime = 0;
    public static final ClickThrottle instance = new ClickThrottle();

    private ClickThrottle() { }

    /**
     * Check if current click should be throttled
     * @param intervalMillis Time interval in milliseconds
     * @return true if click should be throttled (too close), false otherwise
     */
    public final boolean isThrottled(int intervalMillis) {
        long now = TimeUtils.getNowMills();
        if (now - lastTime < intervalMillis) { // Time interval is less than specified value
            return true;
        }
        // Only an accepted click moves the window. Rejected clicks don't extend it, so steady
        // tapping still passes once per interval.
        lastTime = now;
        return false;
    }
}
