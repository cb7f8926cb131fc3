package com.zalvilor.android.adsdk.ads.mediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one mediated request: whether it is a test request and on which devices.
 */
public class HawkAdRequest {
    private final boolean testing;
    private final List<String> testDevices;

    public HawkAdRequest(boolean testing, List<String> testDevices) {
        this.testing = testing;
        this.testDevices = testDevices != null ? testDevices : new ArrayList<String>();
    }

    public boolean isTesting() {
        return testing;
    }

    public List<String> getTestDevices() {
        return testDevices;
    }
}
