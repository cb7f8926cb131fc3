package com.mpcore.common.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleUtil {

	/** Whether the default locale is written right to left. */
	public static boolean isRtl() {
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}
}
