/*
 * Exercises AdDataManager's per-key ad queues. putAd stores only under registered keys, and
 * getQueueSize and peekAd read without removing. pollAd removes the head and fills its nativeAd
 * with a CleanerNativeAd, built from the adHolder when one is set and otherwise from rawAd. One
 * helper brings a Facebook ads NativeAd to its loaded state, and the other wraps a key and a raw
 * object in a CachedAd. The tests also pin the queue cap, which follows the cached ad's own
 * AdKey.adCount.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfigKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdDataManagerTest {
	private final Context context = BaseApplication.getContext();
	/**
	 * JUnit builds a new instance for each test, so every test gets a fresh manager and no queue
	 * carries over between tests.
	 */
	private final AdDataManager manager = new AdDataManager();

	/**
	 * Returns an ad whose listener has seen onAdLoaded; the one-slot array lets the anonymous
	 * listener set a flag this method can read, since captured locals must be effectively final.
	 */
	private NativeAd loadedFacebookAd(String placementId) {
		final boolean[] loaded = new boolean[1];
		NativeAd ad = new NativeAd(context, placementId);
		ad.a(new NativeAdListener() {
			public void onMediaDownloaded(Ad ad) {
			}

			public void onError(Ad ad, AdError adError) {
			}

			// Only this callback sets the flag; the others are empty, so an error just leaves the
			// flag false and the assert below fails.
			public void onAdLoaded(Ad ad) {
				loaded[0] = true;
			}

			public void onAdClicked(Ad ad) {
			}

			public void onLoggingImpression(Ad ad) {
			}
		});
		ad.j();
		// Runs what was posted to the main looper, so the loaded flag is checked only after posted
		// callbacks have had their turn.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loaded[0]);
		return ad;
	}

	/**
	 * Sets only the key and the raw ad, leaving nativeAd for pollAd to fill.
	 */
	private static CachedAd cached(AdKey key, Object rawAd) {
		CachedAd cachedAd = new CachedAd();
		cachedAd.adKey = key;
		cachedAd.rawAd = rawAd;
		return cachedAd;
	}

	@Test
	public void pollHandsOutFacebookAdAsCleanerNativeAd() {
		manager.registerKeys(AdKey.getAllKeys());
		String key = AdKey.CPU_RESULT_AD_KEY_POSITION1.getKey();
		NativeAd ad = loadedFacebookAd("cpu_result_native");
		CachedAd in = cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, ad);
		manager.putAd(key, in);
		assertEquals(1, manager.getQueueSize(key));
		assertSame(in, manager.peekAd(key));
		// Conversion happens in pollAd: neither putAd nor peekAd gives the entry a nativeAd.
		assertNull(in.nativeAd);

		CachedAd out = manager.pollAd(key);
		assertSame(in, out);
		CleanerNativeAd nativeAd = out.nativeAd;
		assertEquals(CleanerNativeAd.AdType.DATA_FACEBOOK, nativeAd.getAdType());
		assertEquals("cpu_result_native", nativeAd.getTitle().toString());
		assertEquals(ad.getAdBodyText(), nativeAd.getDescription().toString());
		assertEquals(ad.getAdIcon().getUrl(), nativeAd.getIconUrl());
		assertSame(ad, nativeAd.getRawAd());
		assertEquals(0, manager.getQueueSize(key));
		// Once its single entry is taken, the queue is empty and pollAd returns null instead of
		// throwing.
		assertNull(manager.pollAd(key));
	}

	@Test
	public void holderAdIsConvertedBeforeRawAd() {
		// The unit entry is committed under "space" before the adapter loads, and its name matches
		// the HAWK_UNID extra below.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("space", "{\"unit1\":{\"type\":5}}").commit();
		Map<String, Object> extras = new HashMap<>();
		extras.put(NativeAdConfigKeys.IMG_URL_MODE, true);
		extras.put("placementid", "gamebox_native");
		extras.put(HawkNativeAd.HAWK_UNID, "unit1");
		extras.put("deviceIds", new ArrayList<String>());
		FacebookNativeAdapter adapter = new FacebookNativeAdapter();
		// load must report success; idling then runs any callbacks it posted before the holder is
		// built.
		assertTrue(adapter.load(context, extras));
		shadowOf(Looper.getMainLooper()).idle();

		String key = AdKey.GAMEBOX_AD_KEY_POSITION1.getKey();
		manager.registerKeys(new String[]{key});
		// Both entries carry a non-ad string as rawAd and an AdKey other than the queue's, so only
		// the holder can produce a native ad.
		CachedAd withHolder = cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "not an ad");
		withHolder.adHolder = new HawkNativeAd(adapter);
		manager.putAd(key, withHolder);
		// Entries come out in the order they went in: the holder entry, put first, is polled
		// first.
		manager.putAd(key, cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "not an ad"));

		CleanerNativeAd nativeAd = manager.pollAd(key).nativeAd;
		assertNotNull(nativeAd);
		assertEquals("gamebox_native", nativeAd.getTitle().toString());
		// The native ad wraps the adapter's HawkNativeAd, not the entry's rawAd.
		assertSame(adapter.getHawkNativeAd(), nativeAd.getRawAd());
		// what the converter cannot describe comes out without a native ad
		CachedAd unknown = manager.pollAd(key);
		assertNotNull(unknown);
		assertNull(unknown.nativeAd);
	}

	@Test
	public void fullQueueRejectsPutAndUnregisteredKeysHoldNothing() {
		String antivirus = AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION1.getKey();
		String cpu = AdKey.CPU_RESULT_AD_KEY_POSITION1.getKey();
		manager.registerKeys(new String[]{antivirus, cpu});

		manager.putAd(antivirus, cached(AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION1, "a1"));
		manager.putAd(antivirus, cached(AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION1, "a2"));
		// ANTIVIRUS adCount is 1, so the second ANTIVIRUS-keyed put finds the queue full and is
		// dropped.
		assertEquals(1, manager.getQueueSize(antivirus));
		// the cap is the ad's own adKey.adCount (2 for CPU), not the queue's slot
		manager.putAd(antivirus, cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "c0"));
		assertEquals(2, manager.getQueueSize(antivirus));

		CachedAd first = cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "c1");
		manager.putAd(cpu, first);
		manager.putAd(cpu, cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "c2"));
		CachedAd third = cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "c3");
		// CPU adCount is 2, so this third put is rejected and the queue keeps c1 and c2.
		manager.putAd(cpu, third);
		assertEquals(2, manager.getQueueSize(cpu));
		assertSame(first, manager.pollAd(cpu));
		// Polling c1 freed a slot, so putting c3 again brings the queue back to 2.
		manager.putAd(cpu, third);
		assertEquals(2, manager.getQueueSize(cpu));

		// registering again keeps what is cached
		manager.registerKeys(new String[]{cpu});
		assertEquals(2, manager.getQueueSize(cpu));

		// A put on a key that was never registered stores nothing, and its size reads 0 rather
		// than failing.
		manager.putAd("unregistered", cached(AdKey.CPU_RESULT_AD_KEY_POSITION1, "u"));
		assertEquals(0, manager.getQueueSize("unregistered"));
	}
}
