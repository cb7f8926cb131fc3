package com.ralrobex.spaceplus.base.utils.analytics.bean;

import android.util.Log;

/**
 * Page analytics: page views and actions on a page. There is no analytics server here, so each
 * event goes to the log.
 */
public class FBPageEvent {
    public static final String TAG = "FBPageEvent";

    public static void simpleReport(String from, String pageId, String action, String item) {
        Log.i(TAG, "from=" + from + " page=" + pageId + " action=" + action + " item=" + item);
    }

    public static void reportPV(String from, String pageId) {
        Log.i(TAG, "pv from=" + from + " page=" + pageId);
    }
}
