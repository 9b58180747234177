/*
 * Stand-in for the maker's common library (not to be had here): analytics events are queued, one
 * per call, and flush writes them to the log.
 */
package in.playsimple.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private static final List<String> queue = new ArrayList<>();

    public static void logEvent(String... fields) {
        queue.add(String.join("|", fields));
    }

    public static void track(String... fields) {
        logEvent(fields);
    }

    public static void flush() {
        for (String event : queue) {
            Log.i("Analytics", event);
        }
        queue.clear();
    }
}
