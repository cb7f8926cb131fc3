// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): what native and native banner ads share.
package com.facebook.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NativeAdBase implements Ad {
    private static final AtomicInteger serial = new AtomicInteger();

    /** Which assets a load downloads before it reports the ad loaded. */
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    /** An image asset of the ad: where it is and its size in pixels. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private String adId;
    private Image icon;
    private Image cover;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Whether this kind of ad carries a cover image / media (a native banner has only an icon). */
    abstract boolean hasMedia();

    /** a(listener): sets the listener of this ad's events. */
    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    /** j(): loads the ad without caching its media. */
    public void j() {
        a(MediaCacheFlag.NONE);
    }

    /** a(flag): loads the ad; with ALL its media is reported downloaded too. Results reach the listener on the main thread. */
    public void a(final MediaCacheFlag flag) {
        if (destroyed) {
            return;
        }
        AdRequests.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!AdRequests.usable(placementId)) {
                    listener.onError(NativeAdBase.this, AdRequests.noFill());
                    return;
                }
                fill();
                listener.onAdLoaded(NativeAdBase.this);
                if (flag == MediaCacheFlag.ALL && listener != null) {
                    listener.onMediaDownloaded(NativeAdBase.this);
                }
            }
        });
    }

    private void fill() {
        adId = placementId + ":" + serial.incrementAndGet();
        String base = "fbad://" + placementId + "/" + adId.substring(placementId.length() + 1);
        icon = new Image(base + "/icon.png", 128, 128);
        cover = hasMedia() ? new Image(base + "/cover.png", 1200, 628) : null;
        loaded = true;
    }

    /** y(): unregisters the ad from the view it was shown in; the stand-in binds no view, so there is nothing to undo. */
    public void y() {
    }

    /** k(): destroys the ad. */
    public void k() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /** q(): the id of the loaded ad, null before a load fills. */
    public String q() {
        return adId;
    }

    public String getAdHeadline() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Ad " + adId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public String getAdvertiserName() {
        return loaded ? "Advertiser of " + placementId : null;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    /** Whether the ad is a video ad: test placements named "VID_..." are. */
    public boolean hasVideo() {
        return loaded && hasMedia() && placementId.startsWith("VID");
    }
}
