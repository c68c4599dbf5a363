/*
 * Sends error and debug messages to the Android log, either under the fixed tag or under a
 * caller's tag with the remaining arguments concatenated.
 */
package unnamed;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. The one-argument forms log under a fixed tag; the tag forms
 * join all further arguments into the message.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "NiceNite";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    /**
     * Elements are appended with no separator, and null ones print as "null", so ("getJson: ", e)
     * gives "getJson: " followed by the exception's toString.
     */
    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }
}
