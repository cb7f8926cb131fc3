/*
 * Wraps a native ad's media in a RelativeLayout. Callers pass either an ad or a loader, and the
 * private bind step hides the view when there is nothing to show. For channel-2 ads, it instead
 * adds one full-size Facebook MediaView child on first use and hands it the source ad. The
 * autoplay flag is stored here and pushed to the child whenever one exists, so it may be set
 * before or after binding. Media events from the child are relayed to the current
 * MediaEventListener, with this view as the source.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duapps.ad.entity.nativead.NativeAdData;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

/**
 * A View dedicated to showing native media ad creatives.
 */
public class DuAdMediaView extends RelativeLayout {

    /**
     * Read at event time by the relay installed in bindAd, so a listener set after binding still
     * gets events; while null, events are dropped.
     */
    private MediaEventListener listener;
    /**
     * Created on the first channel-2 bind and reused afterwards; null until then.
     */
    private MediaView mediaView;
    /**
     * Kept so that a child created later starts with the same autoplay setting.
     */
    private boolean autoPlay;

    public DuAdMediaView(Context context) {
        super(context);
    }

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set a NativeAdData instance on this MediaView
     *
     * @param nativeAd
     */
    public void setNativeAd(NativeAdData nativeAd) {
        bindAd(nativeAd);
    }

    /**
     * Set the native ad of the given loader on this MediaView; hides the view if the loader is null.
     *
     * @param adLoader
     */
    public void setNativeAd(AdLoader2 adLoader) {
        // A null loader hides the view; otherwise the loader's current native ad goes through the
        // same bind path as setNativeAd(NativeAdData).
        if (adLoader == null) {
            setVisibility(GONE);
            return;
        }
        bindAd(adLoader.getNativeAd());
    }

    /**
     * Sets the listener to be notified of media asset events.
     *
     * @param listener MediaEventListener instance that will be notified when media asset changes.
     */
    public void setListener(MediaEventListener listener) {
        this.listener = listener;
    }

    /**
     * Set whether video will automatically play when native ad is loaded.
     *
     * @param autoPlay Whether video will automatically play.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Before the first channel-2 bind there is no child yet, and the stored flag is applied
        // when it is created.
        if (mediaView != null) {
            mediaView.setAutoplay(autoPlay);
        }
    }

    /**
     * Hides the view for a null ad or one without a source ad; ads of any channel other than 2
     * fall through with no change to the view.
     */
    private void bindAd(NativeAdData ad) {
        if (ad == null) {
            setVisibility(GONE);
            return;
        }
        Object sourceAd = ad.getSourceAd();
        if (sourceAd == null) {
            setVisibility(GONE); // 没有广告填充
            return;
        }
        int adChannelType = ad.getAdChannelType();
        // channel 2 carries a Facebook NativeAd
        if (adChannelType == 2) {
            // The cast depends on a channel-2 ad's source object being this type; any other object
            // would throw ClassCastException here.
            NativeAd fbNativeAd = (NativeAd) sourceAd;
            if (mediaView == null) {
                mediaView = new MediaView(getContext());
                mediaView.setAutoplay(autoPlay);
                // The child takes neither focus nor clicks itself.
                mediaView.setFocusable(false);
                mediaView.setClickable(false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Added once, filling this layout in both directions; later binds reuse it instead
                // of stacking new children.
                addView(mediaView, params);
            }
            mediaView.setNativeAd(fbNativeAd);
            // Each bind installs a fresh relay, and every callback swaps the child MediaView
            // argument for this view before forwarding.
            mediaView.setListener(new MediaViewListener() {

                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    if (listener != null) {
                        listener.onVolumeChange(DuAdMediaView.this, volume);
                    }
                }

                @Override
                public void onPause(MediaView mediaView) {
                    if (listener != null) {
                        listener.onPause(DuAdMediaView.this);
                    }
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    if (listener != null) {
                        listener.onPlay(DuAdMediaView.this);
                    }
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    if (listener != null) {
                        listener.onExitFullscreen(DuAdMediaView.this);
                    }
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    if (listener != null) {
                        listener.onEnterFullscreen(DuAdMediaView.this);
                    }
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    if (listener != null) {
                        listener.onComplete(DuAdMediaView.this);
                    }
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    if (listener != null) {
                        listener.onFullscreenBackground(DuAdMediaView.this);
                    }
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    if (listener != null) {
                        listener.onFullscreenForeground(DuAdMediaView.this);
                    }
                }

            });

        }
    }

}
