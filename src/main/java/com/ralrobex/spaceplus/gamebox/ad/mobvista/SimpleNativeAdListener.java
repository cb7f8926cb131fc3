package com.ralrobex.spaceplus.gamebox.ad.mobvista;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;

/**
 * A Mobvista native listener that ignores every callback; callers override only the ones they need.
 */
public class SimpleNativeAdListener implements NativeListener.NativeAdListener {

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
    }

    @Override
    public void onAdLoadError(String message) {
    }

    @Override
    public void onAdClick(Campaign campaign) {
    }
}
