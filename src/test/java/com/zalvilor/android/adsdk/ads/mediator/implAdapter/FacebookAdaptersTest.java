/*
 * Runs the Facebook banner, interstitial, native and rewarded-video adapters under Robolectric and
 * checks the event sequences they report through AdEvents. Callbacks arrive through the main
 * looper, so each scenario makes its requests, drains the looper with idle(), and only then
 * asserts; show-to-close paths also advance the clock five seconds. The static helpers are reused
 * by NetworkAdaptersTest. Failure codes are checked too: 0 for a missing id, 3 for an unsupported
 * banner size, and codes such as 1001 or 1 from the SDK side.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfigKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks already queued on the main looper without moving its clock, so posted load
     * callbacks have fired before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the tasks that fall due in
     * that span, such as callbacks scheduled after a show.
     */
    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a server-parameter bundle with one string entry; each network reads its id under its
     * own key, such as pubid or placementId.
     */
    static Bundle params(String key, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        return bundle;
    }

    @Test
    public void bannerLoadsForSupportedSizesOnly() {
        // Test mode with one test device; the same request object is reused for every banner call
        // below.
        HawkAdRequest request = new HawkAdRequest(true, Arrays.asList("test-device"));
        AdEvents events = new AdEvents();
        FacebookAdapter adapter = new FacebookAdapter();
        // 320x50 is accepted, so the one drained event is loaded and the banner view's first child
        // is the SDK's AdView.
        adapter.requestBannerAd(context, events, params("pubid", "111_222"), new HkMediatorAdSize(320, 50), request, null);
        idle();
        assertEquals(Arrays.asList("loaded"), events.events);
        assertTrue(((ViewGroup) adapter.getBannerView()).getChildAt(0) instanceof AdView);

        // Any width with a 90 dp height maps to BANNER_HEIGHT_90.
        events.events.clear();
        // The same adapter takes a second request with another id; since the list was cleared,
        // only this load's event is checked.
        adapter.requestBannerAd(context, events, params("pubid", "111_333"),
                new HkMediatorAdSize(HkMediatorAdSize.FULL_WIDTH, 90), request, null);
        idle();
        assertEquals(Arrays.asList("loaded"), events.events);

        events.events.clear();
        FacebookAdapter other = new FacebookAdapter();
        // 300x60 matches no supported size and reports 3; the next call's empty bundle has no
        // pubid and reports 0, and the events keep that call order.
        other.requestBannerAd(context, events, params("pubid", "111_222"), new HkMediatorAdSize(300, 60), request, null);
        other.requestBannerAd(context, events, new Bundle(), new HkMediatorAdSize(320, 50), request, null);
        idle();
        assertEquals(Arrays.asList("failed:3", "failed:0"), events.events);
        // Neither failed request leaves a banner view on this fresh adapter.
        assertNull(other.getBannerView());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdEvents events = new AdEvents();
        FacebookAdapter adapter = new FacebookAdapter();
        // Interstitials report to a listener set once on the adapter, not one passed with each
        // request.
        adapter.setHawkAdapterListener(events);
        // Before any request there is nothing to show.
        assertFalse(adapter.isLoaded());
        assertFalse(adapter.showInterstitial());
        adapter.requestInterstitialAd(context, params("pubid", "111_444"), null, null);
        // The load is reported asynchronously: isLoaded stays false until the looper is drained.
        assertFalse(adapter.isLoaded());
        idle();
        assertTrue(adapter.isLoaded());
        // Showing uses up the loaded ad, so an immediate second show returns false.
        assertTrue(adapter.showInterstitial());
        assertFalse(adapter.showInterstitial());
        idle();
        // After the show, the five-second advance lets the closing callback run, giving loaded,
        // opened, closed.
        idleFor(5);
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events.events);

        // A missing id fails in the adapter (0); an empty one reaches the SDK, which has no fill.
        events.events.clear();
        adapter.requestInterstitialAd(context, new Bundle(), null, null);
        adapter.requestInterstitialAd(context, params("pubid", ""), null, null);
        idle();
        // The events follow request order, so the 0 from the missing id comes before the 1001 from
        // the empty one.
        assertEquals(Arrays.asList("failed:0", "failed:1001"), events.events);
        // The failed requests leave nothing loaded, even though this adapter loaded and showed an
        // ad earlier.
        assertFalse(adapter.isLoaded());

        // Nor after onDestroy.
        adapter.onDestroy();
        assertFalse(adapter.isLoaded());
        assertFalse(adapter.showInterstitial());
    }

    /**
     * Builds native-load extras: image-URL mode on, the unit id that picks the ad type from the
     * stored space config, and a placementid only when one is given, so null tests a missing key.
     */
    private Map<String, Object> nativeExtras(String unid, String placementId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(NativeAdConfigKeys.IMG_URL_MODE, true);
        extras.put(HawkNativeAd.HAWK_UNID, unid);
        if (placementId != null) {
            extras.put("placementid", placementId);
        }
        return extras;
    }

    @Test
    public void nativeAdTypeComesFromStoredSpaceConfig() {
        // The space JSON maps unit ids to ad types: u5 to 5, u7 to 7, u9 to 9; commit() writes
        // synchronously, so the adapters see it on load.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("space", "{\"u5\":{\"type\":5},\"u7\":{\"type\":7},\"u9\":{\"type\":9}}").commit();
        AdEvents events = new AdEvents();
        FacebookNativeAdapter nativeAdapter = new FacebookNativeAdapter();
        nativeAdapter.setNativeAdapterListener(events);
        // Type 5 yields a NativeAd; true means a request was issued, while its outcome arrives as
        // an event after idle().
        assertTrue(nativeAdapter.load(context, nativeExtras("u5", "IMG#555")));
        idle();
        assertEquals(Arrays.asList("loaded"), events.events);
        assertTrue(events.nativeAd instanceof NativeAd);
        // A HawkNativeAd built from the adapter returns the very instance the listener received.
        assertSame(events.nativeAd, new HawkNativeAd(nativeAdapter).getAd());
        // The headline equals the placement id passed in, which ties the loaded ad to this
        // request.
        assertEquals("IMG#555", ((NativeAd) events.nativeAd).getAdHeadline());
        assertNotNull(nativeAdapter.generateDigits());

        FacebookNativeAdapter bannerAdapter = new FacebookNativeAdapter();
        bannerAdapter.setNativeAdapterListener(events);
        // Type 7 yields a NativeBannerAd; the shared recorder overwrites nativeAd with it.
        assertTrue(bannerAdapter.load(context, nativeExtras("u7", "IMG#777")));
        idle();
        assertTrue(events.nativeAd instanceof NativeBannerAd);
        assertSame(events.nativeAd, bannerAdapter.getHawkNativeAd());
        // generateDigits gives a value for the type-5 NativeAd above but null for this
        // NativeBannerAd.
        assertNull(bannerAdapter.generateDigits());

        // An unknown type loads nothing; a missing id is the SDK's no-fill.
        events.events.clear();
        // Type 9 maps to no ad, so load returns false; this adapter has no listener, so nothing is
        // recorded for it.
        assertFalse(new FacebookNativeAdapter().load(context, nativeExtras("u9", "IMG#999")));
        FacebookNativeAdapter missing = new FacebookNativeAdapter();
        missing.setNativeAdapterListener(events);
        // Without a placementid the load is still issued and then fails with 1001.
        assertTrue(missing.load(context, nativeExtras("u5", null)));
        idle();
        assertEquals(Arrays.asList("failed:1001"), events.events);
    }

    @Test
    public void rewardedVideoLoadsPlaysAndCloses() {
        AdEvents events = new AdEvents();
        FacebookRewardVedioAdapter adapter = new FacebookRewardVedioAdapter();
        adapter.setAdListener(events);
        // This adapter takes its placement id from a map, not a bundle.
        adapter.loadAd(context, Collections.<String, Object>singletonMap("placementid", "111_666"));
        idle();
        assertTrue(adapter.isAdLoaded());
        adapter.show();
        idle();
        idleFor(5);
        // Playing to the end uses up the ad; shown, completed and closed follow the earlier
        // loaded.
        assertFalse(adapter.isAdLoaded());
        assertEquals(Arrays.asList("loaded", "shown", "completed", "closed"), events.events);

        events.events.clear();
        // An empty map has no placementid and reports 1, not the 0 the banner and interstitial
        // paths report for a missing id.
        adapter.loadAd(context, Collections.<String, Object>emptyMap());
        idle();
        assertEquals(Arrays.asList("failed:1"), events.events);
    }
}
