/*
 * Thin pass-through to android.util.Log at info and debug levels.
 */
package com.ralsadex.framework.log;

import android.util.Log;

public class NLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
