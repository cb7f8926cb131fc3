// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the view that plays a native ad's media.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;
    private NativeAd nativeAd;
    private boolean autoplay = true;

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    /** Shows the ad's media; a video ad starts playing when autoplay is on. */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setContentDescription(nativeAd != null ? nativeAd.getAdHeadline() : null);
        if (nativeAd != null && nativeAd.hasVideo() && autoplay) {
            AdRequests.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && MediaView.this.nativeAd != null) {
                        listener.onPlay(MediaView.this);
                    }
                }
            });
        }
    }
}
