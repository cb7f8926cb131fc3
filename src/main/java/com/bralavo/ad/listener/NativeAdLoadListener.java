package com.bralavo.ad.listener;

import com.mpcore.common.entity.Campaign;

/**
 * Listener of an app wall placement; told when one of its campaigns is clicked.
 */
public interface NativeAdLoadListener {

	void onAdClick(Campaign campaign);
}
