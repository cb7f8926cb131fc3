// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.NativeListener: the native ad template
// and listener types of MvNativeHandler.
package com.mobvista.msdk.out;

import java.util.List;

public interface NativeListener {

    /** A layout the app can show: its type and how many ads it takes. */
    class Template {
        private final int type;
        private final int adNum;

        public Template(int type, int adNum) {
            this.type = type;
            this.adNum = adNum;
        }

        public int getType() {
            return type;
        }

        public int getAdNum() {
            return adNum;
        }
    }

    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);
    }
}
