/*
 * Clock and device helpers: a monotonic clock for intervals, wall-clock time for timestamps,
 * process age and a tablet check by screen width.
 */
package app.mediation.util;

import android.content.res.Resources;
import android.os.Process;
import android.os.SystemClock;

public class AdTimer {
    // Milliseconds since boot, for intervals; never 0 once the device is up.
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static long getTimestamp() {
        // Wall-clock time jumps when the device clock is changed, so now() is the one to use for
        // durations.
        return System.currentTimeMillis();
    }

    // Milliseconds since this process started.
    public static long getElapsed() {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    public static boolean isTablet() {
        // Compares the smallest screen width in dp: 600 counts, 599 does not.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
