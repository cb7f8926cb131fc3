// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): why a request failed.
package com.facebook.ads;

public class AdError {
    /** No ad for the request: its placement id is empty, missing or unusable. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** a(): the error code. */
    public int a() {
        return code;
    }

    /** b(): the error message. */
    public String b() {
        return message;
    }
}
