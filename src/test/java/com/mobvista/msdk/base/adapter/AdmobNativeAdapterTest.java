/*
 * Exercises AdmobNativeAdapter in the order init with a unit id and format type, setMode, then
 * loadAd with an AdapterListener, idling the looper so the load's callbacks have run. Mode 0
 * delivers campaigns through onAdLoaded as a list, and mode 1 through onFrameAdLoaded as frames;
 * tests read the CampaignEx built from the ad and compare its fields with the ad object it wraps.
 * registerView binds a campaign's ad to a view so taps come back as onAdClicked. The last tests
 * cover init failures, a failed load and a listener cleared before the ad arrives.
 */
package com.mobvista.msdk.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.base.common.report.AdReporter;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Plays the Mobvista SDK's side: records what the adapter reports. */
    private static class Recorder implements AdapterListener {
        /**
         * Each list gets one entry per callback, so sizes count how often the adapter reported and
         * each entry holds exactly what was passed.
         */
        final List<String> errors = new ArrayList<>();
        final List<List> lists = new ArrayList<>();
        final List<List<Frame>> frames = new ArrayList<>();
        final List<Campaign> clicks = new ArrayList<>();

        public void onError(String message) { errors.add(message); }
        public void onAdLoaded(List campaigns) { lists.add(campaigns); }
        public void onFrameAdLoaded(List<Frame> f) { frames.add(f); }
        public void onAdClicked(Campaign campaign) { clicks.add(campaign); }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Recorder load(AdmobNativeAdapter adapter, String unitId, String type, int mode) {
        // init must succeed and loadAd accept the listener; the mode is set between them so it
        // applies to this load.
        assertTrue(adapter.init(context, unitId, type, false));
        adapter.setMode(mode);
        Recorder recorder = new Recorder();
        assertTrue(adapter.loadAd(recorder));
        idle();
        return recorder;
    }

    @Test
    public void appInstallAdArrivesAsListWithItsFieldsReportsAndClicks() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        final List<String> report = new ArrayList<>();
        adapter.setReporter(new AdReporter() {
            @Override public void setAdType(int adType) { report.add("type" + adType); }
            // The load time arrives as a string, and parsing it to long makes a non-numeric value
            // fail the test.
            @Override public void setLoadTime(String loadTime) { report.add("time" + Long.parseLong(loadTime)); }
            @Override public void setStatus(int status) { report.add("status" + status); }
            @Override public void report() { report.add("report"); }
        });
        Recorder recorder = load(adapter, "ca-app-pub-1/42", "admob_type", 0);

        assertTrue(recorder.errors.isEmpty());
        assertEquals(1, recorder.lists.size());
        // Mode 0 puts campaigns in one list, and its first entry is the CampaignEx wrapping the
        // native ad.
        CampaignEx c = (CampaignEx) recorder.lists.get(0).get(0);
        NativeAppInstallAd ad = (NativeAppInstallAd) c.getNativead();
        assertEquals("admob_type", c.getSubType());
        // Fields are copied from the ad: headline to app name, body to description, call to
        // action, and icon and first image each as both URI string and the same drawable instance.
        assertEquals(ad.getHeadline().toString(), c.getAppName());
        assertEquals(ad.getBody().toString(), c.getAppDesc());
        assertEquals(ad.getCallToAction().toString(), c.getAdCall());
        assertEquals(ad.getIcon().getUri().toString(), c.getIconUrl());
        assertSame(ad.getIcon().getDrawable(), c.getIconDrawable());
        assertEquals(ad.getImages().get(0).getUri().toString(), c.getImageUrl());
        assertSame(ad.getImages().get(0).getDrawable(), c.getBigDrawable());
        assertEquals(ad.getStarRating(), c.getRating(), 0);
        // App install ads get type 6, and the reporter receives that type, a numeric load time,
        // status 1 and one report call, in that order.
        assertEquals(6, c.getType());
        assertEquals(4, report.size());
        assertEquals("type6", report.get(0));
        assertTrue(report.get(1).startsWith("time"));
        assertEquals(List.of("status1", "report"), report.subList(2, 4));

        // The matching view takes the ad, and a tap on it comes back as this campaign's click.
        NativeAppInstallAdView view = new NativeAppInstallAdView(context);
        // Binding the app install ad into the matching view makes a tap report this same campaign
        // through onAdClicked.
        adapter.registerView(c, view, Collections.<View>emptyList());
        view.performClick();
        idle();
        assertEquals(List.of(c), recorder.clicks);

        // A view of the other format is left unbound.
        NativeContentAdView other = new NativeContentAdView(context);
        adapter.registerView(c, other);
        // performClick returns false because no click listener was set on the mismatched view, and
        // the click count stays at one.
        assertFalse(other.performClick());
        idle();
        assertEquals(1, recorder.clicks.size());
    }

    @Test
    public void contentAdArrivesAsOneFrameAndBindsItsView() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        // Mode 1 delivers one frame holding one campaign, and nothing comes through onAdLoaded.
        Recorder recorder = load(adapter, "ca-app-pub-1/43", "admob_content", 1);

        assertTrue(recorder.lists.isEmpty());
        assertEquals(1, recorder.frames.size());
        List<? extends Campaign> campaigns = recorder.frames.get(0).get(0).getCampaigns();
        assertEquals(1, campaigns.size());
        CampaignEx c = (CampaignEx) campaigns.get(0);
        NativeContentAd ad = (NativeContentAd) c.getNativead();
        assertEquals("admob_content", c.getSubType());
        assertEquals(ad.getHeadline().toString(), c.getAppName());
        // Content ads use their logo for the icon URL and carry no star rating, so the rating is
        // 0.
        assertEquals(ad.getLogo().getUri().toString(), c.getIconUrl());
        assertEquals(0d, c.getRating(), 0);

        NativeContentAdView view = new NativeContentAdView(context);
        adapter.registerView(c, view);
        // Here performClick returns true, since binding set a click listener on the matching view.
        assertTrue(view.performClick());
        idle();
        assertEquals(List.of(c), recorder.clicks);
    }

    @Test
    public void bothFormatsGiveEitherAdWithTheMatchingSubType() {
        // "" falls back to both formats.
        for (String type : new String[]{"both", ""}) {
            // Every combination of type, unit and mode is loaded with a fresh adapter; the sub
            // type must follow the format actually received, not the requested type.
            for (String unit : new String[]{"1", "2"}) {
                for (int mode = 0; mode < 2; mode++) {
                    Recorder recorder = load(new AdmobNativeAdapter(), unit, type, mode);
                    CampaignEx c = (CampaignEx) (mode == 0 ? recorder.lists.get(0).get(0)
                            : recorder.frames.get(0).get(0).getCampaigns().get(0));
                    boolean install = c.getNativead() instanceof NativeAppInstallAd;
                    assertEquals(install ? "admob_type" : "admob_content", c.getSubType());
                    // Unit "2" gives an app install ad, unit "1" a content ad.
                    assertEquals(unit.equals("2"), install);
                    // Whichever format arrives, its headline becomes the app name.
                    assertEquals(((com.google.android.gms.ads.formats.NativeAd) c.getNativead())
                            .getHeadline().toString(), c.getAppName());
                }
            }
        }
    }

    @Test
    public void appInstallAdWhoseImageHasNoUriStillArrivesInBothMode() throws Exception {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        // This first load already delivered one list, so the hand-fed ad below becomes the second.
        Recorder recorder = load(adapter, "1", "both", 0);
        // The loader hands over an app install ad whose first image has a drawable but no URI.
        Field builder = AdmobNativeAdapter.class.getDeclaredField("loaderBuilder");
        // loaderBuilder is the adapter's private AdLoader.Builder, and its appInstallListener is
        // the callback the adapter registered; calling it directly delivers a hand-built ad.
        builder.setAccessible(true);
        Field installListener = AdLoader.Builder.class.getDeclaredField("appInstallListener");
        installListener.setAccessible(true);
        // The image has a drawable but a null URI, and the ad uses it as both first image and
        // icon, with a rating of 4.0.
        NativeAd.Image image = new NativeAd.Image(null, new ColorDrawable(Color.RED));
        ((NativeAppInstallAd.OnAppInstallAdLoadedListener) installListener.get(builder.get(adapter)))
                .onAppInstallAdLoaded(new NativeAppInstallAd("App", "Body", "Install",
                        List.of(image), image, 4.0, null));

        assertEquals(2, recorder.lists.size());
        CampaignEx c = (CampaignEx) recorder.lists.get(1).get(0);
        assertEquals("App", c.getAppName());
        // A null URI yields a null image URL while the drawable still comes through.
        assertNull(c.getImageUrl());
        assertSame(image.getDrawable(), c.getBigDrawable());
    }

    @Test
    public void badInitAndFailedLoadEndInErrors() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        // An empty unit id, a null last argument and the two-argument overload each make init
        // return false.
        assertFalse(adapter.init(context, "", "admob_type", false));
        assertFalse(adapter.init(context, "ca-app-pub-1/42", "both", null));
        assertFalse(adapter.init(context, "ca-app-pub-1/42"));

        // Loading after an init without a unit id fails with the SDK's no-fill code.
        assertFalse(adapter.init(context, null, "both", true));
        // Although init fails without a unit id, loadAd still accepts the listener, and the error
        // arrives only after idling.
        Recorder recorder = new Recorder();
        assertTrue(adapter.loadAd(recorder));
        idle();
        // The message is "admob load error " followed by the code, here 3.
        assertEquals(List.of("admob load error 3"), recorder.errors);
        assertTrue(recorder.lists.isEmpty() && recorder.frames.isEmpty());

        // A listener cleared before the ad arrives hears nothing.
        AdmobNativeAdapter silenced = new AdmobNativeAdapter();
        assertTrue(silenced.init(context, "ca-app-pub-1/42", "admob_type", true));
        Recorder late = new Recorder();
        silenced.loadAd(late);
        // Clearing the listener between loadAd and idle drops it before the load's callbacks run,
        // so the late recorder hears neither an ad nor an error.
        silenced.clearListener();
        idle();
        assertTrue(late.lists.isEmpty() && late.errors.isEmpty());
    }
}
