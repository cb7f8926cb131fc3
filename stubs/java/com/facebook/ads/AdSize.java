// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): banner sizes in dp; width -1 fills the parent.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** a(): the width in dp. */
    public int a() {
        return width;
    }

    /** b(): the height in dp. */
    public int b() {
        return height;
    }
}
