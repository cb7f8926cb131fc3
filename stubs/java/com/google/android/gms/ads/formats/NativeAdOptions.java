// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private final boolean requestMultipleImages;

    private NativeAdOptions(boolean requestMultipleImages) {
        this.requestMultipleImages = requestMultipleImages;
    }

    /** Whether the ad should carry several images rather than one. */
    public boolean shouldRequestMultipleImages() {
        return requestMultipleImages;
    }

    public static final class Builder {
        private boolean requestMultipleImages;

        /** a(boolean): asks for several images (setRequestMultipleImages). */
        public Builder a(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(requestMultipleImages);
        }
    }
}
