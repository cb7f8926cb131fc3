// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.Campaign: one ad's display fields.
package com.mobvista.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {

    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;
    private Drawable iconDrawable;
    private Drawable bigDrawable;
    private int type;
    private double rating;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The call-to-action text. */
    public String getAdCall() {
        return adCall;
    }

    public void setAdCall(String adCall) {
        this.adCall = adCall;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public Drawable getBigDrawable() {
        return bigDrawable;
    }

    public void setBigDrawable(Drawable bigDrawable) {
        this.bigDrawable = bigDrawable;
    }

    /** The network that served the campaign (6: AdMob). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
