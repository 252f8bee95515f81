/*
 * Sink that LogUtil feeds; String.valueOf turns a null message into the text "null", since
 * Log.println rejects null.
 */
package common.logging.core;

import android.util.Log;

/**
 * Writes log messages to the Android log under the tag "LogUtil".
 */
public class DefaultPrinter {

    public void print(int priority, String message) {
        Log.println(priority, "LogUtil", String.valueOf(message));
    }
}
