// Stand-in for the DU ad SDK's (obfuscated) listener of a list ad (com.duapps.ad.c.b_2).
package com.duapps.ad.c;

import java.util.List;

public interface a_2 {
    /** The list loaded: com.duapps.ad.entity.a.a_2 ads. */
    void a(List list);

    /** The load failed. */
    void a(com.duapps.ad.a_2 error);
}
