package com.mpcore.common.util.report;

import android.util.Log;

/**
 * Reports SDK events. There is no report server here, so each event goes to the log.
 */
public class EventReporter {

	private static final String TAG = "EventReporter";

	public static void report(int eventId, String params) {
		Log.i(TAG, "event=" + eventId + "&" + params);
	}
}
