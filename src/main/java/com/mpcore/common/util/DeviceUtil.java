/*
 * Screen width in pixels from the current display metrics.
 */
package com.mpcore.common.util;

import android.content.Context;

public class DeviceUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
