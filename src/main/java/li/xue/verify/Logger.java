/*
 * Sends debug and error messages to the Android log under one tag, only while
 * BbIdentifyConfig.debugEnabled is true.
 */
package li.xue.verify;

import android.util.Log;

public class Logger {

    private static final String TAG = "BbIdentifyLog";

    public static void logDebug(String msg){
        // The caller still builds the message string when logging is off.
        if(BbIdentifyConfig.debugEnabled)
            Log.d(TAG, msg);
    }

    public static void logError(String msg){
        if(BbIdentifyConfig.debugEnabled)
            Log.e(TAG, msg);
    }
}
