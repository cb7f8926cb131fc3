// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.AdapterListener: what an Adapter reports
// back to the SDK.
package com.mobvista.msdk.out;

import java.util.List;

public interface AdapterListener {

    void onError(String message);

    void onAdLoaded(List campaigns);

    void onFrameAdLoaded(List<Frame> frames);

    void onAdClicked(Campaign campaign);
}
