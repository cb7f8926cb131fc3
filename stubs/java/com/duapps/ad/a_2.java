// Stand-in for the DU ad SDK's (obfuscated) ad error, as the game wall's list ad reports it.
package com.duapps.ad;

public class a_2 {
    /** No ad fills the request. */
    public static final int NO_FILL = 1001;

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code (1000 network, 1001 no fill, 1002/1003 too frequent, 3000 internal). */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
