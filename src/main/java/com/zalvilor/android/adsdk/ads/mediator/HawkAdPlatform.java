/*
 * Lists the ad networks the mediator can run, per ad kind. Banner/interstitial and rewarded-video
 * entries carry a numeric id; native entries have none.
 */
package com.zalvilor.android.adsdk.ads.mediator;

/**
 * The ad networks the Hawk mediator can run, per ad kind.
 */
public class HawkAdPlatform {

    public enum PlatForms {
        /**
         * The id is fixed in code, so it stays the same if the constants are reordered, unlike
         * ordinal().
         */
        FACEBOOK(1),
        CRITEO(2),
        DISPLAY(3),
        INMOBI(4);

        public final int id;

        PlatForms(int id) {
            this.id = id;
        }
    }

    public enum NativePlatForms {
        BRALAVO,
        FACEBOOK,
        CRITEO,
        INMOBI
    }

    public enum RewardVedioPlatForms {
        FACEBOOK(1);

        public final int id;

        RewardVedioPlatForms(int id) {
            this.id = id;
        }
    }
}
