// Stand-in for the DU ad SDK's ad loader (com.duapps.ad.AdLoader2): loads one ad of a placement and
// tells its AdLoadListener, on the main thread, of the result and of clicks. Nothing is fetched: the
// ad's fields are made from the request (placement id, load number, ad type). The last digit of the
// placement id picks the channel that fills: 2 a Facebook NativeAd (the Facebook stand-in, placement
// "du_<id>") as source ad, 3 the same as a video ad (placement "VID_du_<id>"), 4 and 5 an AdMob ad
// (channel 4/5), 9 an ad the loader shows itself, 0 DU's own ad without an image, any other DU's
// own image ad (channel 1). A placement id or count of 0 or less
// fails with no fill (1001); no network fails with 1000.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.NativeAdEntity;
import com.duapps.ad.entity.nativead.NativeAdData;
import com.duapps.ad.internal.utils.NetworkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdListener;

import java.util.UUID;

public class AdLoader2 {
    private static final String TAG = "AdLoader2";
    private final Context context;
    private final int placementId;
    private final int count;
    private final String adType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadListener listener;
    private NativeAdData nativeAd;
    private com.facebook.ads.NativeAd fbAd;
    private int loads;
    private boolean shown;
    private boolean destroyed;

    public AdLoader2(Context context, int placementId, int count, String adType) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
        this.adType = adType;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /** Loads a new ad in place of the current one. */
    public void load() {
        if (destroyed) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            postError(new AdError(1000, "network error"));
            return;
        }
        if (placementId <= 0 || count <= 0) {
            postError(new AdError(AdError.NO_FILL_ERROR_CODE, "no fill"));
            return;
        }
        loads++;
        shown = false;
        String id = placementId + "-" + loads;
        int digit = placementId % 10;
        if (digit == 2 || digit == 3) {
            loadFacebook(id, (digit == 3 ? "VID_du_" : "du_") + placementId);
            return;
        }
        AdData data = new AdData();
        data.id = id;
        data.title = "Ad " + loads + " of placement " + placementId;
        data.imageUrl = (digit == 0 || digit == 9) ? null : "http://localhost/du/" + placementId + "/" + loads + ".png";
        data.logId = UUID.randomUUID().toString();
        if (digit == 4 || digit == 5) {
            postLoaded(new NativeAdData(id, digit, data.title, data.imageUrl, data));
        } else {
            postLoaded(new NativeAdEntity(digit == 9 ? 9 : 1, data));
        }
    }

    private void loadFacebook(final String id, String fbPlacementId) {
        if (fbAd != null) {
            fbAd.k();
        }
        final com.facebook.ads.NativeAd ad = new com.facebook.ads.NativeAd(context, fbPlacementId);
        fbAd = ad;
        ad.a(new NativeAdListener() {
            @Override
            public void onError(Ad a, com.facebook.ads.AdError error) {
                if (fbAd == ad) {
                    deliverError(new AdError(error.a(), error.b()));
                }
            }

            @Override
            public void onAdLoaded(Ad a) {
                if (fbAd == ad) {
                    String image = ad.getAdCoverImage() != null ? ad.getAdCoverImage().getUrl() : null;
                    deliverLoaded(new NativeAdData(id, 2, ad.getAdHeadline(), image, ad));
                }
            }

            @Override
            public void onAdClicked(Ad a) {
                click();
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }

            @Override
            public void onMediaDownloaded(Ad a) {
            }
        });
        ad.j();
    }

    private void postError(final AdError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverError(error);
            }
        });
    }

    private void postLoaded(final NativeAdData ad) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverLoaded(ad);
            }
        });
    }

    private void deliverError(AdError error) {
        if (!destroyed && listener != null) {
            listener.onError(this, error);
        }
    }

    private void deliverLoaded(NativeAdData ad) {
        if (destroyed) {
            return;
        }
        nativeAd = ad;
        ad.setClickAction(new Runnable() {
            @Override
            public void run() {
                click();
            }
        });
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    private void click() {
        if (!destroyed && listener != null) {
            listener.onClick(this);
        }
    }

    /** The loaded ad's channel (1 DU, 2 Facebook, 4/5 AdMob, 9 shown by the loader), -1 before a load. */
    public int getAdChannelType() {
        return nativeAd != null ? nativeAd.getAdChannelType() : -1;
    }

    /** How the ad is to be shown, the ad type of the request. */
    public String getImpressionType() {
        return adType;
    }

    public NativeAdData getNativeAd() {
        return nativeAd;
    }

    public String getImageUrl() {
        return nativeAd != null ? nativeAd.getImageUrl() : null;
    }

    /** A tap on the view is a click on the ad. A null view shows a channel-9 ad through the loader. */
    public void registerView(View view) {
        if (nativeAd == null || destroyed) {
            return;
        }
        if (view != null) {
            nativeAd.registerViewForInteraction(view);
        } else if (nativeAd.getAdChannelType() == 9 && !shown) {
            shown = true;
            AdLog.info(TAG, "showing ad " + nativeAd.getId() + " of placement " + placementId);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        nativeAd = null;
        if (fbAd != null) {
            fbAd.k();
            fbAd = null;
        }
    }
}
