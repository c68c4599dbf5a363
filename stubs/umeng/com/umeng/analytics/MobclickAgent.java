// Stand-in for the Umeng analytics SDK (com.umeng.analytics), an outside service no registry serves: events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /** Records a counted event with one label; here it is written to the log. */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + ": " + label);
    }
}
