// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader: loads one native ad of the
// formats its builder asked for. The ad is made from the request's own input (the ad unit id and
// the options); nothing is fetched. An empty ad unit id, or no format asked, fails with the
// no-fill code. Every callback is posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    /** The SDK's "no ad to serve" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the real SDK, which sends the request to Google's servers and fills from what they
     * return, this stub ignores the request and never touches the network; the ad's text, images
     * and rating are all built from the ad unit id and the options.
     */
    public void loadAd(PublisherAdRequest request) {
        final Builder b = builder;
        final Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(b.adUnitId) || (b.appInstallListener == null && b.contentListener == null)) {
            if (b.adListener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        b.adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                });
            }
            return;
        }
        int seed = b.adUnitId.hashCode();
        List<NativeAd.Image> images = new ArrayList<>();
        int imageCount = b.options != null && b.options.shouldRequestMultipleImages() ? 3 : 1;
        for (int i = 0; i < imageCount; i++) {
            images.add(image("image/" + i, seed + i));
        }
        // With both formats asked, the unit id decides which one fills.
        boolean appInstall = b.contentListener == null
                || (b.appInstallListener != null && Math.floorMod(seed, 2) == 0);
        if (appInstall) {
            double rating = 1.0 + Math.floorMod(seed, 9) * 0.5;
            final NativeAppInstallAd ad = new NativeAppInstallAd("App of " + b.adUnitId,
                    "Install the app promoted on ad unit " + b.adUnitId, "Install", images,
                    image("icon", seed), rating, b.adListener);
            main.post(new Runnable() {
                @Override
                public void run() {
                    b.appInstallListener.onAppInstallAdLoaded(ad);
                }
            });
        } else {
            final NativeContentAd ad = new NativeContentAd("News of " + b.adUnitId,
                    "Read the story promoted on ad unit " + b.adUnitId, "Learn more", images,
                    image("logo", seed), b.adListener);
            main.post(new Runnable() {
                @Override
                public void run() {
                    b.contentListener.onContentAdLoaded(ad);
                }
            });
        }
    }

    private NativeAd.Image image(String path, int seed) {
        Uri uri = new Uri.Builder().scheme("admob").authority(builder.adUnitId.replace('/', '.'))
                .appendEncodedPath(path).build();
        return new NativeAd.Image(uri, new ColorDrawable(0xff000000 | (seed & 0xffffff)));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;
        private NativeAdOptions options;

        /**
         * The context is ignored here, while the real builder uses it to load ads.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
