/*
 * Collects one short string per callback, in call order, from the three adapter listener
 * interfaces it implements, so a test can check a whole sequence with one list equality. A failure
 * keeps its numeric code after a colon, and the native-load callback also keeps the delivered ad
 * for identity checks. Loaded, failed, clicked and closed callbacks from different interfaces all
 * write the same strings, so the list does not show which interface fired.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkBaseAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkRewardVideoAdapter;

import java.util.ArrayList;
import java.util.List;

/** Records what the adapters tell the mediator, as "event" or "event:code". */
class AdEvents implements HawkAdapterListener, HawkNativeAdapter.NativeAdapterListener,
        HawkRewardVideoAdapter.RewardVideoAdListener {
    /**
     * Nothing here clears this list; tests clear it between scenarios so each assertion sees only
     * the events since the clear.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Holds only the most recent ad passed to onNativeAdLoaded; a later load overwrites it and a
     * failure leaves it unchanged.
     */
    Object nativeAd;

    @Override public void onAdLoaded(HawkBaseAdapter adapter) { events.add("loaded"); }
    @Override public void onAdFailedToLoad(HawkBaseAdapter adapter, int code) { events.add("failed:" + code); }
    @Override public void onAdClicked(HawkBaseAdapter adapter) { events.add("clicked"); }
    @Override public void onAdOpened(HawkBaseAdapter adapter) { events.add("opened"); }
    @Override public void onAdClosed(HawkBaseAdapter adapter) { events.add("closed"); }
    @Override public void onAdLeftApplication(HawkBaseAdapter adapter) { events.add("left"); }

    @Override public void onNativeAdLoaded(HawkNativeAdapter adapter, Object ad) { nativeAd = ad; events.add("loaded"); }
    @Override public void onNativeAdFailed(HawkNativeAdapter adapter, int code) { events.add("failed:" + code); }
    @Override public void onNativeAdClicked(HawkNativeAdapter adapter) { events.add("clicked"); }

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailedLoad(int code) { events.add("failed:" + code); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onRewardedVideoCompleted() { events.add("completed"); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onAdShow() { events.add("shown"); }
}
