/*
 * Keeps one reporter per type, created lazily under the class lock in a SparseArray. getInstance
 * therefore returns the same object each time for a given type. reportEvent writes the type, the
 * event name and the params map's toString to NLog.
 */
package com.ralrobex.spaceplus.base.stat;

import android.content.Context;
import android.util.SparseArray;

import com.ralsadex.framework.log.NLog;

import java.util.Map;

/**
 * Analytics events, one reporter per channel type; events are written to the log.
 */
public class StatReporter {
    private static final String TAG = "StatReporter";
    private static final SparseArray<StatReporter> reporters = new SparseArray<StatReporter>();

    private final int type;

    private StatReporter(int type) {
        this.type = type;
    }

    public static synchronized StatReporter getInstance(int type, Context context) {
        StatReporter reporter = reporters.get(type);
        if (reporter == null) {
            reporter = new StatReporter(type);
            reporters.put(type, reporter);
        }
        return reporter;
    }

    public void reportEvent(String name, Map<String, String> params) {
        NLog.i(TAG, "type=" + type + " event=" + name + " params=" + params);
    }
}
