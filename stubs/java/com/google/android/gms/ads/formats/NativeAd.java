// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd: the base of the
// native formats. A tap on the ad's view reaches the AdListener of the loader that made it.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public abstract class NativeAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final List<Image> images;
    private final AdListener adListener;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images,
             AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
        this.adListener = adListener;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /** A tap on the bound ad view: the loader's listener hears onAdOpened on the main thread. */
    void onClicked() {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdOpened();
                }
            });
        }
    }

    public static class Image {
        private final Uri uri;
        private final Drawable drawable;

        public Image(Uri uri, Drawable drawable) {
            this.uri = uri;
            this.drawable = drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
