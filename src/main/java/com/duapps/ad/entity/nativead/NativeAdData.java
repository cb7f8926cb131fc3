package com.duapps.ad.entity.nativead;

import android.view.View;

/**
 * One loaded ad: what a screen shows of it, the network's own ad object behind it and the channel
 * it came from (1 DU's own, 2 Facebook, 4/5 AdMob, 9 shown by the loader itself).
 */
public class NativeAdData {
    private final String id;
    private final int adChannelType;
    private final String title;
    private final String imageUrl;
    private final Object sourceAd;
    private Runnable clickAction;

    public NativeAdData(String id, int adChannelType, String title, String imageUrl, Object sourceAd) {
        this.id = id;
        this.adChannelType = adChannelType;
        this.title = title;
        this.imageUrl = imageUrl;
        this.sourceAd = sourceAd;
    }

    public String getId() {
        return id;
    }

    public int getAdChannelType() {
        return adChannelType;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Object getSourceAd() {
        return sourceAd;
    }

    /** Set by the loader: what a click on this ad does. */
    public void setClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }

    /** A tap on the view is a click on this ad. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAction != null) {
                    clickAction.run();
                }
            }
        });
    }
}
