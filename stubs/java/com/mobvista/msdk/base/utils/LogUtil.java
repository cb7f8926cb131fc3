// Stand-in for the Mobvista SDK's com.mobvista.msdk.base.utils.LogUtil.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
