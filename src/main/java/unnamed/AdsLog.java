/*
 * Sends ad log messages to Android's Log under the single tag "Ads", with every method first
 * asking isLoggable for its level. warnWithCaller adds a caller line number to a warning before
 * handing it to the plain warning methods.
 */
package unnamed;

import android.util.Log;

public class AdsLog {
    public static boolean isLoggable(int level) {
        // WARN and ERROR pass without consulting Log.isLoggable, so tag settings never filter
        // warnings or errors; DEBUG and INFO pass only when the "Ads" tag is enabled for that
        // level.
        return level >= Log.WARN || Log.isLoggable("Ads", level);
    }

    public static void verbose(String msg) {
        if (isLoggable(Log.DEBUG)) {
        }
    }

    public static void verboseThrowable(String msg, Throwable tr) {
        if (isLoggable(Log.DEBUG)) {
        }
    }

    public static void error(String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e("Ads", msg);
        }
    }

    public static void errorThrowable(String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e("Ads", msg, tr);
        }
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
        }
    }

    public static void warning(String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w("Ads", msg);
        }
    }

    public static void warningThrowable(String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Log.w("Ads", msg, tr);
        }
    }

    /**
     * Logs a warning with the caller's line number appended to the message.
     */
    public static void warnWithCaller(String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            // The throwable variant is used only for a non-null tr; both branches build the
            // message the same way.
            if (tr != null) {
                warningThrowable(appendCallerLine(msg), tr);
            } else {
                warning(appendCallerLine(msg));
            }
        }
    }

    /**
     * Takes the frame three levels up the current stack, so which method's line is reported
     * depends on how deep the call chain into this method is.
     */
    public static String appendCallerLine(String msg) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length >= 4) {
            StackTraceElement caller = elements[3];
            return msg + " @" + caller.getLineNumber();
        }
        return msg;
    }
}
