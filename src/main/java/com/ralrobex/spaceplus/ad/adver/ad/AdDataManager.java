/*
 * Keeps a bounded first-in, first-out queue of cached ads for each placement id. A queue exists
 * only after registerKeys adds it, so keys must be registered before putAd is called. putAd drops
 * an ad once the queue already holds the ad key's adCount entries. pollAd removes the head and
 * converts it to a native ad. putAd, peekAd, pollAd and getQueueSize all lock on the instance.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralsadex.framework.log.NLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 应用广告数据管理器
 */

public class AdDataManager {
	private static final String logTag = AdConstants.TAG;
	/**
	 * Keyed by placement id; putAd rejects any key that has no entry here.
	 */
	private HashMap<String, Queue<CachedAd>> adQueues = new HashMap<String, Queue<CachedAd>>();

	static String defaultKey = "YOUR_DEFAULT_PLACEMENT_ID";
	static String fallbackKey = "YOUR_FALLBACK_PLACEMENT_ID";

	/**
	 * 注册key的广告队列,未注册的key将无法存入广告
	 */
	public void registerKeys(String[] keys) {
		for (String key : keys) {
			if (!adQueues.containsKey(key)) {
				adQueues.put(key, new LinkedList<CachedAd>());
			}
		}
	}

	public void putAd(String key, CachedAd cachedAd) {
		if (DebugUtils.isDebug()) {
			NLog.i(logTag, "AdDataManager start put ad key=" + key);
		}

		synchronized (this) {
			Queue<CachedAd> queue = adQueues.get(key);
			if (queue != null) {
				// The limit comes from the ad's own AdKey. With adCount 2, a third put on the same
				// key is dropped and only logged.
				if (queue.size() < cachedAd.adKey.adCount) {
					queue.offer(cachedAd);
					if (DebugUtils.isDebug()) {
						NLog.i(logTag, "AdDataManager put ad success, key=" + key);
					}
				} else {
					if (DebugUtils.isDebug()) {
						NLog.i(logTag, "AdDataManager put ad fail, key=" + key);
					}
				}
			} else {
				if (DebugUtils.isDebug()) {
					NLog.i(logTag, "AdDataManager put ad fail, key=" + key);
				}
			}
		}
	}

	public CachedAd peekAd(String key) {
		synchronized (this) {
			// The key must be registered, because the queue is read without a null check. Peeking
			// does not run the conversion that pollAd performs.
			return adQueues.get(key).peek();
		}
	}

	public CachedAd pollAd(String key) {
		synchronized (this) {
			CachedAd cachedAd = adQueues.get(key).poll();
			if (cachedAd != null) {
				// Uses the holder's ad when a holder is present, otherwise rawAd.
				if (cachedAd.adHolder != null) {
					cachedAd.nativeAd = AdConverter.convert(cachedAd.adHolder.getAd());
				} else {
					cachedAd.nativeAd = AdConverter.convert(cachedAd.rawAd);
				}
			}
			return cachedAd;
		}
	}

	public int getQueueSize(String key) {
		synchronized (this) {
			int size = 0;
			// For an unregistered key, get returns null and the resulting exception leaves size at
			// 0.
			try {
				size = adQueues.get(key).size();
			} catch (Exception e) {
				// 未注册的key视为空队列
			}
			return size;
		}
	}

}
