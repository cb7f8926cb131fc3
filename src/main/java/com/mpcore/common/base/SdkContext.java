package com.mpcore.common.base;

import android.content.Context;

/**
 * Holds the context the SDK works with; the app sets it once at start.
 */
public class SdkContext {

	private static final SdkContext INSTANCE = new SdkContext();

	private Context context;

	public static SdkContext getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
