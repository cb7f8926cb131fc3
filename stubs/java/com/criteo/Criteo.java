// Stand-in for the Criteo SDK (com.criteo): ad types and the listener of a zone's ad events.
package com.criteo;

public class Criteo {

    public enum ADType {
        BANNER,
        NATIVE
    }

    /** a_2: the listener of one ad's events, each told the ad's type. */
    public interface a_2 {
        void onAdClosed(ADType type);

        void onAdRequest(ADType type);

        void onAdFetched(ADType type);

        void onAdDisplayNoAd(ADType type);

        void onAdDisplayed(ADType type);

        void onAdClicked(ADType type);

        /** No ad for the request: its zone id is not a usable (positive) id. */
        void onAdRequestFailed(ADType type);

        void onAdRequestFiltered(ADType type);
    }
}
