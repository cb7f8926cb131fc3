/*
 * Checks AdKey's static lookups and how A/B switches in AbTestConfig's preferences change them.
 * getAllKeys holds one entry more than there are constants, including both the default and the
 * fallback key. findByKey and getByTypeAndPosition return a constant or null. Turning the junk and
 * antivirus switches on moves the junk constant to the fallback key and antivirus position 1 to
 * the third antivirus constant. Robolectric resets application state between tests, so switches
 * set in one test start off again in the next.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrobex.spaceplus.AbTestConfig;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdKeyTest {

	/**
	 * Uses commit rather than apply, so the switch is written before the next AdKey lookup reads
	 * it.
	 */
	private static void setSwitch(String name, boolean on) {
		BaseApplication.getContext().getSharedPreferences(AbTestConfig.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean(name, on).commit();
	}

	@Test
	public void lookups() {
		List<String> all = Arrays.asList(AdKey.getAllKeys());
		// The extra entry lets both defaultKey and fallbackKey be listed, while the junk constant
		// carries only one of them at a time.
		assertEquals(AdKey.values().length + 1, all.size());
		assertTrue(all.contains(AdDataManager.defaultKey) && all.contains(AdDataManager.fallbackKey));
		assertTrue(all.contains("YOUR_GAMEBOXTOP_PLACEMENT_ID_1"));

		assertSame(AdKey.CPU_RESULT_AD_KEY_POSITION1, AdKey.findByKey("YOUR_CPU_PLACEMENT_ID_1"));
		// With the switch off, the junk constant owns defaultKey.
		assertSame(AdKey.JUNK_RESULT_AD_KEY_POSITION1, AdKey.findByKey(AdDataManager.defaultKey));
		assertNull(AdKey.findByKey("unknown"));

		assertSame(AdKey.GAMEBOX_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(AdKey.TYPE_GAMEBOX, 1));
		assertSame(AdKey.BROWSER_SINGLE_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(AdKey.TYPE_BROWSERSINGLE, 1));
		// Type 16 at position 1 matches no constant, yet at a position above 1 it still resolves
		// to the second slot.
		assertNull(AdKey.getByTypeAndPosition(16, 1));

		Set<String> fullScreen = AdKey.getFullScreenKeys();
		assertEquals(7, fullScreen.size());
		assertTrue(fullScreen.contains("YOUR_SCREENLOCK_PLACEMENT_ID_1"));
		assertFalse(fullScreen.contains("YOUR_CPU_PLACEMENT_ID_1"));
		assertEquals(8, AdKey.getHighPriorityKeys().length);
		assertTrue(AdKey.isGameKey(AdKey.FLIGHT_AD_KEY_POSITION1));
		assertFalse(AdKey.isGameKey(AdKey.CPU_RESULT_AD_KEY_POSITION1));

		assertEquals(2, AdKey.CPU_RESULT_AD_KEY_POSITION1.adCount);
		assertEquals(1, AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION1.adCount);
		// Type codes are asserted as they stand; the second junk type has a code of its own.
		assertEquals(1223, AdKey.getTypeCode(AdKey.TYPE_JUNK));
		assertEquals(99999, AdKey.getTypeCode(AdKey.TYPE_JUNK2));
	}

	@Test
	public void abSwitchMovesJunkAndAntivirusSlots() {
		assertEquals(AdDataManager.defaultKey, AdKey.JUNK_RESULT_AD_KEY_POSITION1.getKey());
		assertSame(AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(AdKey.TYPE_ANTIVIRUS, 1));

		setSwitch("Junk_ABtest", true);
		setSwitch("ad_antivirus_result_facebook", true);
		assertEquals(AdDataManager.fallbackKey, AdKey.JUNK_RESULT_AD_KEY_POSITION1.getKey());
		assertSame(AdKey.JUNK_RESULT_AD_KEY_POSITION1, AdKey.findByKey(AdDataManager.fallbackKey));
		// Once the switch is on, defaultKey belongs to no constant, so looking it up gives null.
		assertNull(AdKey.findByKey(AdDataManager.defaultKey));
		assertSame(AdKey.ANTIVIRUS_RESULT_AD_KEY_POSITION3, AdKey.getByTypeAndPosition(AdKey.TYPE_ANTIVIRUS, 1));
		// both shared placements stay registered whichever way the switch points
		List<String> all = Arrays.asList(AdKey.getAllKeys());
		assertTrue(all.contains(AdDataManager.defaultKey) && all.contains(AdDataManager.fallbackKey));

		// Turning only the junk switch off restores defaultKey, so each switch is read at lookup
		// time.
		setSwitch("Junk_ABtest", false);
		assertEquals(AdDataManager.defaultKey, AdKey.JUNK_RESULT_AD_KEY_POSITION1.getKey());
	}

	@Test
	public void positionAboveOneUsesSecondSlot() {
		// Any position above 1 maps to the shared second-slot constant, whatever the type, even an
		// unknown one; position 0 falls back to the type's first constant.
		assertSame(AdKey.SECOND_RESULT_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(AdKey.TYPE_CPU, 2));
		assertSame(AdKey.SECOND_RESULT_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(16, 5));
		assertSame(AdKey.CPU_RESULT_AD_KEY_POSITION1, AdKey.getByTypeAndPosition(AdKey.TYPE_CPU, 0));
	}
}
