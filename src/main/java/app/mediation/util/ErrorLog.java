/*
 * Reports a caught exception twice: to the log with its stack trace, and as an Analytics exception
 * event that carries the exception's text and the tag mediation.
 */
package app.mediation.util;

import android.util.Log;

import in.playsimple.common.Analytics;

/**
 * The exception goes to the log and is tracked as an exception event.
 */
public class ErrorLog {
    public static void log(Exception e) {
        Log.e("wordsearch", "mediation log: exception " + e, e);
        Analytics.track("exception", "", "" + e, "mediation", "", "", "", "", "");
    }
}
