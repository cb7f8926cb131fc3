/*
 * Defines the ad slots as an enum. Each constant carries an id string and returns a placement id,
 * the string used as an AdDataManager queue key. getByTypeAndPosition maps a numeric feature type
 * and a position to a constant, and findByKey maps a placement id back to one. Each constant also
 * holds mutable settings: queue capacity, pre-cache count, card animation and an expired-load
 * flag. The static setters change these for the whole process, because each enum constant is a
 * single shared instance. The junk slot and the antivirus lookup read A/B config on every call, so
 * their results can differ between calls.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import com.ralrobex.spaceplus.AbTestConfig;
import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum AdKey {
	/**
	 * The placement id is read from A/B config on every call. It is fallbackKey when Junk_ABtest
	 * is enabled and defaultKey otherwise, so this constant can point at different queues over
	 * time.
	 */
	JUNK_RESULT_AD_KEY_POSITION1("junk_ad_key_1") {
		@Override
		String getPlacementId() {
			return AbTestConfig.isEnabled(BaseApplication.getContext(), "Junk_ABtest") ? AdDataManager.fallbackKey : AdDataManager.defaultKey;
		}
	},
	BOOST_RESULT_AD_KEY_POSITION1("boost_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BOOST_PLACEMENT_ID_1";
		}
	},
	CPU_RESULT_AD_KEY_POSITION1("cpu_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_CPU_PLACEMENT_ID_1";
		}
	},
	ANTIVIRUS_RESULT_AD_KEY_POSITION1("antivirus_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_ANTIVIRUS_PLACEMENT_ID_1";
		}
	},
	SCREEN_RESULT_AD_KEY_POSITION1("screen_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_SCREEN_PLACEMENT_ID_1";
		}
	},
	NOTIFY_RESULT_AD_KEY_POSITION1("notify_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_NOTIFY_PLACEMENT_ID_1";
		}
	},
	JUNK_RESULT_AD_KEY_POSITION2("junk_ad_key_2") {
		@Override
		String getPlacementId() {
			return "YOUR_JUNK_PLACEMENT_ID_2";
		}
	},
	BOOST_RESULT_AD_KEY_POSITION2("boost_ad_key_2") {
		@Override
		String getPlacementId() {
			return "YOUR_BOOST_PLACEMENT_ID_2";
		}
	},
	CPU_RESULT_AD_KEY_POSITION2("cpu_ad_key_2") {
		@Override
		String getPlacementId() {
			return "YOUR_CPU_PLACEMENT_ID_2";
		}
	},
	ANTIVIRUS_RESULT_AD_KEY_POSITION2("antivirus_ad_key_2") {
		@Override
		String getPlacementId() {
			return "YOUR_ANTIVIRUS_PLACEMENT_ID_2";
		}
	},
	/**
	 * getByTypeAndPosition returns this only for the antivirus type, and only while the
	 * ad_antivirus_result_facebook test is enabled.
	 */
	ANTIVIRUS_RESULT_AD_KEY_POSITION3("antivirus_ad_key_3") {
		@Override
		String getPlacementId() {
			return "YOUR_ANTIVIRUS_PLACEMENT_ID_3";
		}
	},
	NOTIFY_RESULT_AD_KEY_POSITION2("notify_ad_key_2") {
		@Override
		String getPlacementId() {
			return "YOUR_NOTIFY_PLACEMENT_ID_2";
		}
	},
	SAVEPOWER_RESULT_AD_KEY_POSITION1("savepower_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_SAVEPOWER_PLACEMENT_ID_1";
		}
	},
	DEEPSAVEPOWER_RESULT_AD_KEY_POSITION1("deepsavepower_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_DEEPSAVEPOWER_PLACEMENT_ID_1";
		}
	},

	/**
	 * No type code in getByTypeAndPosition leads here. It is reached by name, for example through
	 * getHighPriorityKeys.
	 */
	PUBLIC_SPACE_RESULT_AD_KEY_POSITION1("publicspace_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_PUBLICSPACE_PLACEMENT_ID_1";
		}
	},
	APPLOCK_RESULT_AD_KEY_POSITION1("applock_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_APPLOCK_PLACEMENT_ID_1";
		}
	},
	MAINPAGE_RESULT_AD_KEY_POSITION1("mainpage_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_MAINPAGE_PLACEMENT_ID_1";
		}
	},
	SPLASH_RESULT_AD_KEY_POSITION1("splash_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_SPLASH_PLACEMENT_ID_1";
		}
	},
	INTERSTITIAL_RESULT_AD_KEY_POSITION1("interstital_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_INTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	WEATHER_RESULT_AD_KEY_POSITION1("weather_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_WEATHER_PLACEMENT_ID_1";
		}
	},
	/**
	 * getByTypeAndPosition returns this for any position above 1, whatever the type, and also for
	 * TYPE_SECOND.
	 */
	SECOND_RESULT_AD_KEY_POSITION1("second_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_SECOND_PLACEMENT_ID_1";
		}
	},
	CPUINTERSTITIAL_RESULT_AD_KEY_POSITION1("cpuinterstital_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_CPUINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	APPWALLINTERSTITIAL_RESULT_AD_KEY_POSITION1("appwallinterstital_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_APPWALLINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	JUNK2_RESULT_AD_KEY_POSITION1("junk2_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_JUNK2_PLACEMENT_ID_1";
		}
	},
	HOMEBOOST_RESULT_AD_KEY_POSITION1("homeboost_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_HOMEBOOST_PLACEMENT_ID_1";
		}
	},
	APPMANAGER_RESULT_AD_KEY_POSITION1("appmanager_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_APPMANAGER_PLACEMENT_ID_1";
		}
	},
	JUNKINTERSTITIAL_RESULT_AD_KEY_POSITION1("junkinterstital_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_JUNKINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	PUBINTERSTITIAL_RESULT_AD_KEY_POSITION1("pubinterstital_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_PUBINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	PUBSCREEN_RESULT_AD_KEY_POSITION1("pubscreen_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_PUBSCREEN_PLACEMENT_ID_1";
		}
	},

	SCREENLOCK_RESULT_AD_KEY_POSITION1("screenlock_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_SCREENLOCK_PLACEMENT_ID_1";
		}
	},


	BROWSER_FIRST_AD_KEY_POSITION1("browserfirst_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BROWSERFIRST_PLACEMENT_ID_1";
		}
	},
	BROWSER_SECOND_AD_KEY_POSITION1("browsersecond_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BROWSERSECOND_PLACEMENT_ID_1";
		}
	},
	BROWSER_THIRD_AD_KEY_POSITION1("browserthird_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BROWSERTHIRD_PLACEMENT_ID_1";
		}
	},
	GAMEBOX_AD_KEY_POSITION1("gamebox_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_GAMEBOX_PLACEMENT_ID_1";
		}
	},

	BROWSER_APPWALL_INTERSTITIAL_AD_KEY_POSITION1("browserappwallinterstitial_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BROWSERAPPWALLINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	TURNTABLE_INTERSTITIAL_AD_KEY_POSITION1("turntableinterstitial_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_TURNTABLEINTERSTITIAL_PLACEMENT_ID_1";
		}
	},
	ADDGAMEBOX_AD_KEY_POSITION1("addgamebox_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_ADDGAMEBOX_PLACEMENT_ID_1";
		}
	},
	BROWSER_SINGLE_AD_KEY_POSITION1("browsersingle_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_BROWSERSINGLE_PLACEMENT_ID_1";
		}
	},
	FLIGHT_AD_KEY_POSITION1("flight_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_FLIGHT_PLACEMENT_ID_1";
		}
	},
	MAINIBATMOBI_AD_KEY_POSITION1("mainbatmobi_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_MAINBATMOBI_PLACEMENT_ID_1";
		}
	},
	GAMEALL_AD_KEY_POSITION1("gameall_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_GAMEALL_PLACEMENT_ID_1";
		}
	},
	RESULTBATMOBI_AD_KEY_POSITION1("resultbatmobi_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_RESULTBATMOBI_PLACEMENT_ID_1";
		}
	},
	GAMEBOXTOP_AD_KEY_POSITION1("gameboxtop_ad_key_1") {
		@Override
		String getPlacementId() {
			return "YOUR_GAMEBOXTOP_PLACEMENT_ID_1";
		}
	};

	/**
	 * Every constant overrides this. getAllKeys, findByKey, getFullScreenKeys and isGameKey all
	 * work on this value, not on id.
	 */
	abstract String getPlacementId();

	public static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Feature type codes that getByTypeAndPosition and getTypeCode switch on. The values are not
	 * contiguous, and a code with no case falls to the default branch.
	 */
	public static final int TYPE_JUNK = 2;//清理
	public static final int TYPE_APPLOCK = 7;//应用锁
	public static final int TYPE_NOTIFY = 5;//通知栏
	public static final int TYPE_CPU = 1;
	public static final int TYPE_ANTIVIRUS = 4;
	public static final int TYPE_SAVE_POWER = 8;
	public static final int TYPE_SCREEN = 6;
	public static final int TYPE_BOOST = 3;
	public static final int TYPE_DEEP_SAVE_POWER = 9;

	public static final int TYPE_MAIN_PAGE = 10;
	public static final int TYPE_SPLASH = 11;
	public static final int TYPE_WEATHER = 12;
	public static final int TYPE_SECOND = 13;
	public static final int TYPE_JUNK2 = 14;
	public static final int TYPE_HOME_BOOST = 15;//首页加速
	public static final int TYPE_APP_MANAGER = 17;
	public static final int TYPE_SCREENLOCK = 18;
	public static final int TYPE_GAMEBOX = 22;
	public static final int TYPE_ADDGAMEBOX = 25;
	public static final int TYPE_FLIGHT = 27;
	public static final int TYPE_GAMEALL = 28;
	public static final int TYPE_GAMEBOXTOP = 29;
	public static final int TYPE_MAIN_BATMOBI = 100;
	public static final int TYPE_RESULT_BATMOBI = 101;

	public static final int TYPE_BROWSERFIRST = 200;
	public static final int TYPE_BROWSERSECOND = 201;
	public static final int TYPE_BROWSERTHIRD = 202;
	public static final int TYPE_BROWSERSINGLE = 203;
	public static final int TYPE_BROWSERAPPWALINTERSITITIAL = 204;
	/**
	 * Queue capacity that AdDataManager.putAd reads through the ad's AdKey. The constructor sets
	 * it, and setAdCount can replace it.
	 */
	public int adCount = 1;
	/**
	 * Starts at 0 and changes only through setPreCacheNum or setAllPreCacheNum.
	 */
	private int adPreCacheNum = 0;
	private int adCardAnimation = 0;
	/**
	 * Starts true and is read back through isExpiredLoad.
	 */
	private boolean adExpiredLoad = true;

	/**
	 * Fixed name passed to the constructor, separate from the placement id. The capacity choice
	 * and toString use it.
	 */
	public String id;

	/**
	 * Capacity is chosen from the id: every id in the list gets 1 and any other id gets 2. For
	 * example, antivirus_ad_key_1 gets 1, while antivirus_ad_key_2 and cpu_ad_key_1 get 2. Enum
	 * constructors run once when the class loads, so any later change must go through setAdCount.
	 */
	AdKey(String id) {
		this.id = id;
		if (id.equals("antivirus_ad_key_1") || id.equals("savepower_ad_key_1") || id.equals("hawk_ad_key_1")
				|| id.equals("second_ad_key_1") || id.equals("applock_ad_key_1") || id.equals("interstital_ad_key_1")
				|| id.equals("apppub_ad_key_1") || id.equals("cpuinterstital_ad_key_1") || id.equals("junk2_ad_key_1")
				|| id.equals("homeboost_ad_key_1") || id.equals("tapboost_ad_key_1") || id.equals("appmanager_ad_key_1")
				|| id.equals("junkinterstital_ad_key_1") || id.equals("pubinterstital_ad_key_1") || id.equals("pubscreen_ad_key_1")
				|| id.equals("appwallinterstital_ad_key_1") || id.equals("screenlock_ad_key_1")
				|| id.equals("gamebox_ad_key_1") || id.equals("tapgamebox_ad_key_1") || id.equals("turntableinterstitial_ad_key_1")
				|| id.equals("splash_ad_key_1") || id.equals("addgamebox_ad_key_1") || id.equals("flight_ad_key_1")
				|| id.equals("mainbatmobi_ad_key_1") || id.equals("gameall_ad_key_1")
				|| id.equals("gameboxtop_ad_key_1") || id.equals("weather_ad_key_1")) {
			adCount = 1;
		} else {
			adCount = 2;
		}
	}

	/**
	 * Collects the current placement id of every constant, then adds fallbackKey and defaultKey if
	 * they are absent. Both junk queues can therefore be registered, whichever way Junk_ABtest
	 * resolves at that moment. Other repeats are not removed here; AdDataManager.registerKeys
	 * skips keys it already holds.
	 */
	public static String[] getAllKeys() {
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < AdKey.values().length; i++) {
			keys.add(AdKey.values()[i].getPlacementId());
		}
		if (!keys.contains(AdDataManager.fallbackKey)) {
			keys.add(AdDataManager.fallbackKey);
		}
		if (!keys.contains(AdDataManager.defaultKey)) {
			keys.add(AdDataManager.defaultKey);
		}
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * Searches linearly, comparing each constant's current placement id, and returns null when
	 * nothing matches. Because the junk slot's id follows A/B config, findByKey(defaultKey)
	 * returns null while Junk_ABtest is enabled, and findByKey(fallbackKey) returns null while it
	 * is disabled.
	 */
	public static AdKey findByKey(String key) {
		for (AdKey v : values()) {
			if (v.getPlacementId().equals(key)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Returns null when position is 1 or less and the type has no case in the switch.
	 */
	public static AdKey getByTypeAndPosition(int type, int position) {
		AdKey key = null;
		if (DebugUtils.isDebug()) {
			NLog.i(AdConstants.TAG, "getAdkey-----type=" + type + ",position=" + position);
		}
		// Position is checked before type. Position 2 with TYPE_CPU still yields
		// SECOND_RESULT_AD_KEY_POSITION1, while position 0 or 1 goes on to the type switch.
		if (position > 1) {
			key = SECOND_RESULT_AD_KEY_POSITION1;
		} else {
			if (position <= 1) {
				switch (type) {
					case TYPE_CPU:
						key = CPU_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_JUNK:
						key = JUNK_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_BOOST:
						key = BOOST_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_ANTIVIRUS:
						key = ANTIVIRUS_RESULT_AD_KEY_POSITION1;
						// When this A/B test is on, it replaces the default antivirus slot with
						// the third antivirus constant.
						if (AbTestConfig.isEnabled(BaseApplication.getContext(), "ad_antivirus_result_facebook")) {
							key = ANTIVIRUS_RESULT_AD_KEY_POSITION3;
						}
						break;
					case TYPE_SCREEN:
						key = SCREEN_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_NOTIFY:
						key = NOTIFY_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_SAVE_POWER:
						key = SAVEPOWER_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_DEEP_SAVE_POWER:
						key = DEEPSAVEPOWER_RESULT_AD_KEY_POSITION1;
						break;

					case TYPE_APPLOCK:
						key = APPLOCK_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_MAIN_PAGE:
						key = MAINPAGE_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_SPLASH:
						key = SPLASH_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_WEATHER:
						key = WEATHER_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_SECOND:
						key = SECOND_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_JUNK2:
						key = JUNK2_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_HOME_BOOST:
						key = HOMEBOOST_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_APP_MANAGER:
						key = APPMANAGER_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_SCREENLOCK:
						key = SCREENLOCK_RESULT_AD_KEY_POSITION1;
						break;
					case TYPE_GAMEBOX:
						key = GAMEBOX_AD_KEY_POSITION1;
						break;
					case TYPE_ADDGAMEBOX:
						key = ADDGAMEBOX_AD_KEY_POSITION1;
						break;
					case TYPE_FLIGHT:
						key = FLIGHT_AD_KEY_POSITION1;
						break;
					case TYPE_MAIN_BATMOBI:
						key = MAINIBATMOBI_AD_KEY_POSITION1;
						break;
					case TYPE_RESULT_BATMOBI:
						key = RESULTBATMOBI_AD_KEY_POSITION1;
						break;
					case TYPE_GAMEALL:
						key = GAMEALL_AD_KEY_POSITION1;
						break;
					case TYPE_GAMEBOXTOP:
						key = GAMEBOXTOP_AD_KEY_POSITION1;
						break;
					case TYPE_BROWSERFIRST:
						key = BROWSER_FIRST_AD_KEY_POSITION1;
						break;
					case TYPE_BROWSERSECOND:
						key = BROWSER_SECOND_AD_KEY_POSITION1;
						break;
					case TYPE_BROWSERTHIRD:
						key = BROWSER_THIRD_AD_KEY_POSITION1;
						break;

					case TYPE_BROWSERSINGLE:
						key = BROWSER_SINGLE_AD_KEY_POSITION1;
						break;
					case TYPE_BROWSERAPPWALINTERSITITIAL:
						key = BROWSER_APPWALL_INTERSTITIAL_AD_KEY_POSITION1;
						break;

					// Any type without a case above, including codes that no TYPE_ constant
					// defines, leaves key null.
					default:
						break;
				}
			}
		}

		return key;
	}

	/**
	 * Builds a new set of placement ids on each call, so the ids reflect A/B config at that
	 * moment. Changes a caller makes to the returned set do not carry over to later calls.
	 */
	public static Set<String> getFullScreenKeys() {
		Set<String> fullScreenKeys = new HashSet<>();
		fullScreenKeys.add(SCREEN_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(SPLASH_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(APPLOCK_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(CPUINTERSTITIAL_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(PUBINTERSTITIAL_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(PUBSCREEN_RESULT_AD_KEY_POSITION1.getPlacementId());
		fullScreenKeys.add(SCREENLOCK_RESULT_AD_KEY_POSITION1.getPlacementId());
		return fullScreenKeys;
	}

	/**
	 * Returns a new array on each call, in a fixed order, holding constants rather than placement
	 * ids.
	 */
	public static AdKey[] getHighPriorityKeys() {
		return new AdKey[]{PUBLIC_SPACE_RESULT_AD_KEY_POSITION1, SCREEN_RESULT_AD_KEY_POSITION1,
				WEATHER_RESULT_AD_KEY_POSITION1,
				CPUINTERSTITIAL_RESULT_AD_KEY_POSITION1, PUBINTERSTITIAL_RESULT_AD_KEY_POSITION1,
				HOMEBOOST_RESULT_AD_KEY_POSITION1, PUBSCREEN_RESULT_AD_KEY_POSITION1,
				SCREENLOCK_RESULT_AD_KEY_POSITION1};
	}

	/**
	 * Membership is tested by placement id, not by constant identity, so any constant whose
	 * current placement id equals one in the set counts as a game key. akey must not be null,
	 * because its placement id is read directly.
	 */
	public static boolean isGameKey(AdKey akey) {
		Set<String> gameKeys = new HashSet<>();
		gameKeys.add(SPLASH_RESULT_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(GAMEBOX_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(ADDGAMEBOX_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(FLIGHT_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(MAINIBATMOBI_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(RESULTBATMOBI_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(APPLOCK_RESULT_AD_KEY_POSITION1.getPlacementId());
		gameKeys.add(GAMEBOXTOP_AD_KEY_POSITION1.getPlacementId());
		return gameKeys.contains(akey.getPlacementId());
	}

	/**
	 * Changes the shared constant for every user, including the capacity AdDataManager.putAd
	 * checks. If the count is lowered, ads already queued above it stay queued, because putAd
	 * compares only before offering.
	 */
	public static void setAdCount(AdKey key, int count) {
		key.adCount = count;
	}

	/**
	 * Stored on the shared constant and read back by getPreCacheNum.
	 */
	public static void setPreCacheNum(AdKey key, int count) {
		key.adPreCacheNum = count;
	}

	public static int getPreCacheNum(AdKey key) {
		return key.adPreCacheNum;
	}

	/**
	 * Overwrites every constant's pre-cache count with the same value, replacing any values set
	 * one by one earlier.
	 */
	public static void setAllPreCacheNum(int count) {
		for (AdKey e : values()) {
			e.adPreCacheNum = count;
		}
	}

	/**
	 * Stored on the shared constant; it starts at 0 until this is called.
	 */
	public static void setCardAnimation(AdKey key, int animationType) {
		key.adCardAnimation = animationType;
	}

	public static int getCardAnimation(AdKey key) {
		return key.adCardAnimation;
	}

	/**
	 * For example, CPU_RESULT_AD_KEY_POSITION1 prints as
	 * CPU_RESULT_AD_KEY_POSITION1(cpu_ad_key_1)key: followed by its current placement id.
	 */
	public String toString() {
		return name() + "(" + id + ")key:" + getPlacementId();
	}

	/**
	 * Public route to the package-private getPlacementId, so its result can also change with A/B
	 * config.
	 */
	public String getKey() {
		return getPlacementId();
	}

	/**
	 * Maps a feature type to a numeric code. Only the twelve listed types get their own code;
	 * every other type, including TYPE_SECOND and the browser types, gets 99999.
	 */
	public static int getTypeCode(int type) {
		int code = 99999;
		switch (type) {
			case TYPE_ANTIVIRUS:
				code = 3223;
				break;
			case TYPE_APPLOCK:
				code = 11223;
				break;
			case TYPE_BOOST:
				code = 2223;
				break;
			case TYPE_CPU:
				code = 4223;
				break;
			case TYPE_DEEP_SAVE_POWER:
				code = 8323;
				break;
			case TYPE_JUNK:
				code = 1223;
				break;
			case TYPE_MAIN_PAGE:
				code = 9323;
				break;
			case TYPE_NOTIFY:
				code = 5223;
				break;
			case TYPE_SAVE_POWER:
				code = 7323;
				break;
			case TYPE_SCREEN:
				code = 6323;
				break;
			case TYPE_SPLASH:
				code = 10223;
				break;
			case TYPE_WEATHER:
				code = 13223;
				break;
			default:
				code = 99999;
				break;
		}
		return code;
	}

	/**
	 * Stored on the shared constant; the flag stays true until it is set.
	 */
	public static void setExpiredLoad(AdKey key, boolean isLoad) {
		key.adExpiredLoad = isLoad;
	}

	public static boolean isExpiredLoad(AdKey key) {
		return key.adExpiredLoad;
	}

}
