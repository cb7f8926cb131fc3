/*
 * Holds a banner size in dp and converts it to pixels with the display density. A width of
 * FULL_WIDTH is resolved on each call to the current screen width in dp, so it follows rotation.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;

/**
 * A banner size asked of the mediator, in dp. FULL_WIDTH as the width means the screen's width.
 */
public class HkMediatorAdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public HkMediatorAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth(Context context) {
        if (width == FULL_WIDTH) {
            // For example, 1080 px at density 3.0 gives 360 dp.
            return Math.round(context.getResources().getDisplayMetrics().widthPixels / density(context));
        }
        return width;
    }

    public int getHeight(Context context) {
        return height;
    }

    public int getWidthInPixels(Context context) {
        // The width is rounded to whole dp first. In the example, 360 dp times 3.0 gives 1080 px
        // again.
        return Math.round(getWidth(context) * density(context));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(getHeight(context) * density(context));
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public String toString() {
        // Prints FULL_WIDTH by name rather than -1, for example "FULL_WIDTH x50" becomes
        // "FULL_WIDTHx50", and 320 by 50 prints "320x50".
        return (width == FULL_WIDTH ? "FULL_WIDTH" : String.valueOf(width)) + "x" + height;
    }
}
