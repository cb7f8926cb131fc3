// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): process-wide ad settings.
package com.facebook.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    /** a(devices): adds test device hashes whose requests are test requests; null adds none. */
    public static synchronized void a(Collection<String> devices) {
        if (devices != null) {
            testDevices.addAll(devices);
        }
    }
}
