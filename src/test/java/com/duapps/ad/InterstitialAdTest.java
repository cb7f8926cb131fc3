/*
 * Tests InterstitialAd end to end: loading for a placement, handing the chosen ad to
 * InterstitialManager, starting InterstitialAdActivity and hearing back what the screen did
 * through local broadcasts. The loaded helper registers an InterstitialAdListener2 that writes
 * each callback into events, loads and idles the looper; every ad it makes is kept in ads so
 * tearDown can destroy it. show reads the ad back from InterstitialManager by placement id, and
 * broadcast builds the intent the screen would send, carrying ad id and log id as extras. The
 * expected event lists check which broadcasts an ad accepts and in what order callbacks arrive.
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.duapps.ad.entity.NativeAdEntity;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialManager;
import com.ralrobex.spaceplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Tracks every ad made through loaded so tearDown releases it even when an assertion fails
     * first.
     */
    private final List<InterstitialAd> ads = new ArrayList<>();

    @After
    public void tearDown() {
        for (InterstitialAd ad : ads) {
            ad.destroy();
        }
    }

    /** Placement ids end in the digit that picks the stand-in's channel: 1 DU image ad, 0 without image, 4/5 AdMob, 9 loader-shown. */
    private InterstitialAd loaded(int placementId) {
        InterstitialAd ad = new InterstitialAd(app, placementId, InterstitialAd.Type.SCREEN);
        ads.add(ad);
        ad.setAdListener(new InterstitialAdListener2() {
            @Override
            public void onAdFail(int errorCode) {
                events.add("fail " + errorCode);
            }

            @Override
            public void onAdReceive() {
                events.add("receive");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdPresent() {
                events.add("present");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismiss");
            }
        });
        ad.loadAd();
        // Idling completes the load so onAdReceive or onAdFail is already in events on return.
        idle();
        return ad;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the ad and returns what it handed to the interstitial screen. */
    private NativeAdEntity show(InterstitialAd ad, int placementId) {
        ad.showAd();
        // The cast expects the manager to hold a NativeAdEntity for this placement; after destroy,
        // getAd returns null, as the dismiss test checks.
        return (NativeAdEntity) InterstitialManager.getInstance().getAd(placementId);
    }

    private void broadcast(InterstitialAction action, int placementId, String adId, String logId) {
        // actionFor derives the action from the placement id, so each broadcast targets the
        // receivers of one placement.
        Intent intent = new Intent(action.actionFor(placementId));
        intent.putExtra("adid", adId);
        intent.putExtra("logid", logId);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // Idling delivers the broadcast before the caller asserts.
        idle();
    }

    @Test
    public void loadReceivesAnAdWithImage() {
        InterstitialAd ad = loaded(7001);
        assertEquals(Arrays.asList("receive"), events);
        NativeAdEntity entity = show(ad, 7001);
        // Placement 7001 gives a channel-1 ad whose image URL contains the placement id.
        assertEquals(1, entity.getAdChannelType());
        assertTrue(entity.getImageUrl().contains("7001"));
    }

    @Test
    public void showOpensActivityThatPresentsClicksAndDismisses() {
        InterstitialAd ad = loaded(7001);
        NativeAdEntity entity = show(ad, 7001);

        // showAd starts the activity through the application, and its intent carries the placement
        // as "pid" and the ad type as a serializable "type" extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7001, started.getIntExtra("pid", 0));
        assertEquals(InterstitialAd.Type.SCREEN, started.getSerializableExtra("type"));

        // Building the activity from that same intent lets it find the ad by pid, and setup runs
        // it through create, start and resume.
        ActivityController<InterstitialAdActivity> controller =
                Robolectric.buildActivity(InterstitialAdActivity.class, started).setup();
        InterstitialAdActivity activity = controller.get();
        idle();
        // The screen shows the handed-over entity's title, and presenting it adds exactly one
        // present after receive.
        assertEquals(entity.getTitle(),
                ((TextView) activity.findViewById(R.id.du_interstitial_title)).getText().toString());
        assertEquals(Arrays.asList("receive", "present"), events);

        // Tapping the content reports a click, and tapping close finishes the activity and reports
        // dismiss, in that order.
        activity.findViewById(R.id.du_interstitial_content).performClick();
        idle();
        activity.findViewById(R.id.du_interstitial_close).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("receive", "present", "click", "dismiss"), events);

        // destroy drops the handed-over ad and stops listening to the screen's broadcasts
        ad.destroy();
        // Dropped from the list so tearDown does not destroy it a second time.
        ads.remove(ad);
        assertNull(InterstitialManager.getInstance().getAd(7001));
        // A dismiss broadcast with the right ids after destroy must add nothing, so the count
        // stays at four.
        broadcast(InterstitialAction.INTERSTITIAL_AD_DISMISSED, 7001, entity.getId(), entity.getAdData().logId);
        assertEquals(4, events.size());
    }

    @Test
    public void adsThatCannotBeShownFail() {
        loaded(0);          // unusable placement: no fill
        loaded(7005);       // AdMob channels cannot be shown as interstitials
        loaded(7004);
        loaded(7000);       // an ad without an image
        // Each unusable case reports 1001 once, and none of them reports receive.
        assertEquals(Arrays.asList("fail 1001", "fail 1001", "fail 1001", "fail 1001"), events);
    }

    @Test
    public void channelNineIsShownByTheLoaderNotTheActivity() {
        InterstitialAd ad = loaded(7009);
        assertEquals(Arrays.asList("receive"), events);
        ad.showAd();
        // The loader-shown path bypasses InterstitialAdActivity, so no activity intent is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void showWithoutNetworkOnlyReports() {
        InterstitialAd ad = loaded(7001);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes showAd treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ad.showAd();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("receive"), events);
        // Offline, showAd only increments a per-placement counter in the du_ad_stats preferences,
        // keyed "no_network_" plus the id; no callback fires and no activity starts.
        assertEquals(1, app.getSharedPreferences("du_ad_stats", Context.MODE_PRIVATE).getInt("no_network_7001", 0));
    }

    @Test
    public void broadcastsCountOnlyForTheSameAdAndLogId() {
        InterstitialAd ad = loaded(7001);
        // A second ad on 7011 gives a broadcast for that placement a receiver that could wrongly
        // react.
        loaded(7011);
        NativeAdEntity entity = show(ad, 7001);
        String logId = entity.getAdData().logId;
        assertNotNull(logId);

        // Three near misses, each wrong in exactly one of log id, ad id or placement; none may
        // reach either listener.
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT, 7001, entity.getId(), "another-log-id");
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT, 7001, "another-ad", logId);
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT, 7011, entity.getId(), logId);
        assertEquals(Arrays.asList("receive", "receive"), events);

        // Only a broadcast that matches placement, ad id and log id together produces present and
        // then dismiss.
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT, 7001, entity.getId(), logId);
        broadcast(InterstitialAction.INTERSTITIAL_AD_DISMISSED, 7001, entity.getId(), logId);
        assertEquals(Arrays.asList("receive", "receive", "present", "dismiss"), events);
    }
}
