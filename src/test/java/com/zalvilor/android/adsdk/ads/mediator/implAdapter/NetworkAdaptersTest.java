/*
 * Runs the InMobi, Criteo, display and BralaVo adapters under Robolectric, reusing
 * FacebookAdaptersTest's looper helpers and bundle builder, and checks what each reports to an
 * AdEvents recorder. Each scenario issues a load, drains the looper, shows or clicks, drains
 * again, and compares the full event list, then clears it and checks failure codes for missing,
 * empty or unusable ids. The InMobi and BralaVo native checks recompute generateDigits with
 * DigestHelper from the delivered ad, and several checks confirm the adapter hands out the same ad
 * object the listener got.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter;

import static com.zalvilor.android.adsdk.ads.mediator.implAdapter.FacebookAdaptersTest.idle;
import static com.zalvilor.android.adsdk.ads.mediator.implAdapter.FacebookAdaptersTest.idleFor;
import static com.zalvilor.android.adsdk.ads.mediator.implAdapter.FacebookAdaptersTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.criteo.view.CriteoBannerAd;
import com.inmobi.ads.InMobiNative;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.bralavo.BralaVoNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.criteo.CriteoAdAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.criteo.CriteoNativeAdAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.display.DisplayAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi.InmobiAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi.InmobiNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.util.DigestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Native adapters take a map of extras; a singleton map holding only placementid is enough for
     * these loads.
     */
    private static Map<String, Object> placement(String id) {
        return Collections.<String, Object>singletonMap("placementid", id);
    }

    @Test
    public void inmobiInterstitialLoadsShowsAndCloses() {
        AdEvents events = new AdEvents();
        InmobiAdapter adapter = new InmobiAdapter();
        adapter.setHawkAdapterListener(events);
        // InMobi reads its id under placementId, unlike the Facebook adapters' pubid.
        adapter.requestInterstitialAd(context, params("placementId", "1234"), null, null);
        assertFalse(adapter.isLoaded());
        idle();
        assertTrue(adapter.isLoaded());
        assertTrue(adapter.showInterstitial());
        idle();
        idleFor(5);
        // After the show and close the ad is used up, so a second show returns false.
        assertFalse(adapter.showInterstitial());
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events.events);

        // A missing id fails in the adapter, an unusable one in the SDK: both report 0.
        events.events.clear();
        adapter.requestInterstitialAd(context, new Bundle(), null, null);
        // Both requests reuse the same adapter and listener, and their failures are recorded in
        // call order.
        adapter.requestInterstitialAd(context, params("placementId", "0"), null, null);
        idle();
        assertEquals(Arrays.asList("failed:0", "failed:0"), events.events);
    }

    @Test
    public void inmobiNativeLoadsAndDigestsItsTitle() {
        AdEvents events = new AdEvents();
        InmobiNativeAdapter adapter = new InmobiNativeAdapter();
        adapter.setNativeAdapterListener(events);
        adapter.load(context, placement("4321"));
        idle();
        assertEquals(Arrays.asList("loaded"), events.events);
        InMobiNative ad = (InMobiNative) events.nativeAd;
        // The digest covers the ad's title, so it can be recomputed from the delivered
        // InMobiNative.
        assertEquals(DigestHelper.digest(ad.getAdTitle()), adapter.generateDigits());

        events.events.clear();
        // A null context fails with 0, as does the id 0 on the next line; both land after one
        // drain.
        adapter.load(null, placement("4321"));
        adapter.load(context, placement("0"));
        idle();
        assertEquals(Arrays.asList("failed:0", "failed:0"), events.events);
    }

    @Test
    public void criteoBannerAndNativeLoad() {
        AdEvents events = new AdEvents();
        CriteoAdAdapter banner = new CriteoAdAdapter();
        // The banner listener is passed with each request; id 77 loads, and getBannerView is then
        // the Criteo banner view.
        banner.requestBannerAd(context, events, params("placementid", "77"), new HkMediatorAdSize(320, 50), null, null);
        idle();
        assertTrue(banner.getBannerView() instanceof CriteoBannerAd);
        // Reusing the adapter with id 0 adds failed:0 after the earlier loaded.
        banner.requestBannerAd(context, events, params("placementid", "0"), new HkMediatorAdSize(320, 50), null, null);
        idle();
        assertEquals(Arrays.asList("loaded", "failed:0"), events.events);

        // Only the first fetch of a native adapter is reported; every failure is.
        events.events.clear();
        CriteoNativeAdAdapter nativeAdapter = new CriteoNativeAdAdapter();
        nativeAdapter.setNativeAdapterListener(events);
        nativeAdapter.load(context, placement("55"));
        idle();
        assertNotNull(events.nativeAd);
        assertSame(events.nativeAd, nativeAdapter.getHawkNativeAd());
        assertNotNull(nativeAdapter.generateDigits());
        // Id 56 loads but is not this adapter's first fetch, so it adds nothing; -1 fails and adds
        // failed:0.
        nativeAdapter.load(context, placement("56"));
        nativeAdapter.load(context, placement("-1"));
        idle();
        assertEquals(Arrays.asList("loaded", "failed:0"), events.events);
    }

    @Test
    public void displayEventsReachOnlyTheMatchingPlacement() {
        AdEvents first = new AdEvents();
        AdEvents second = new AdEvents();
        DisplayAdapter adapter = new DisplayAdapter();
        DisplayAdapter other = new DisplayAdapter();
        // Each adapter has its own recorder, so any event reaching the wrong placement would show
        // up in the other list.
        adapter.setHawkAdapterListener(first);
        other.setHawkAdapterListener(second);
        adapter.requestInterstitialAd(context, params("placementId", "6001"), null, null);
        other.requestInterstitialAd(context, params("placementId", "6002"), null, null);
        idle();
        // Only the first adapter shows; the second keeps its ad loaded and hears only its own
        // load.
        assertTrue(adapter.showInterstitial());
        idle();
        idleFor(5);
        assertFalse(adapter.isLoaded());
        assertTrue(other.isLoaded());
        assertEquals(Arrays.asList("loaded", "opened", "closed"), first.events);
        assertEquals(Arrays.asList("loaded"), second.events);

        // Once removed, an adapter hears nothing; an empty id is the SDK's no-fill (3).
        adapter.onDestroy();
        other.onDestroy();
        AdEvents third = new AdEvents();
        DisplayAdapter empty = new DisplayAdapter();
        empty.setHawkAdapterListener(third);
        empty.requestInterstitialAd(context, params("placementId", ""), null, null);
        idle();
        assertEquals(Arrays.asList("failed:3"), third.events);
        // The counts stay at 3 and 1 after the destroy calls and the new request, so none of the
        // new placement's events reached them.
        assertEquals(3, first.events.size());
        assertEquals(1, second.events.size());
        // Destroyed at the end, like the other two, once its failure has been checked.
        empty.onDestroy();
    }

    @Test
    public void bralavoNativeLoadsAndReportsClicks() {
        AdEvents events = new AdEvents();
        BralaVoNativeAdapter adapter = new BralaVoNativeAdapter();
        adapter.setNativeAdapterListener(events);
        adapter.load(context, placement("bv-home"));
        idle();
        // getHawkNativeAd returns the same ad object that was given to onNativeAdLoaded.
        assertSame(events.nativeAd, adapter.getHawkNativeAd());
        // The digest is recomputed from the value the delivered ad's c() returns.
        assertEquals(DigestHelper.digest(((com.bralavo.a.a.a_2) events.nativeAd).c()), adapter.generateDigits());
        View view = new View(context);
        // Registering makes a click report clicked; after unregisterView the second click reports
        // nothing, so exactly one clicked follows loaded.
        assertTrue(adapter.registerViewForInteraction(view));
        view.performClick();
        adapter.unregisterView();
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked"), events.events);

        events.events.clear();
        BralaVoNativeAdapter missing = new BralaVoNativeAdapter();
        missing.setNativeAdapterListener(events);
        // With no placementid the load fails with 1001.
        missing.load(context, Collections.emptyMap());
        idle();
        assertEquals(Arrays.asList("failed:1001"), events.events);
    }
}
