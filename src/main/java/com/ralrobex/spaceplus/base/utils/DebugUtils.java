/*
 * Reads the FLAG_DEBUGGABLE bit from the application info. It returns false while BaseApplication
 * has no context.
 */
package com.ralrobex.spaceplus.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ralsadex.mig.commonframework.base.BaseApplication;

public class DebugUtils {

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isDebug() {
        Context context = BaseApplication.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
