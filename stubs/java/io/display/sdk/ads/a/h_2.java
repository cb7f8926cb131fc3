// Stand-in for the Display.io SDK (io.display.sdk.ads.a): h_2 is the rewarded video ad.
package io.display.sdk.ads.a;

public class h_2 {

    /** a_2: the reward a completed rewarded video earns. */
    public static class a_2 {
    }
}
