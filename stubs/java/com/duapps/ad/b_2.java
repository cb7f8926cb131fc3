// Stand-in for the DU ad SDK's (obfuscated) listener of one ad of a list ad.
package com.duapps.ad;

public interface b_2 {
    /** The ad loaded. */
    void a(com.duapps.ad.entity.a.a_2 ad);

    /** The ad failed. */
    void a(a_2 error);

    /** A registered view of the ad was clicked. */
    void a();
}
