package com.duapps.ad.entity;

import com.duapps.ad.entity.nativead.NativeAdData;

/**
 * An ad served by DU itself; its source ad is its {@link AdData}.
 */
public class NativeAdEntity extends NativeAdData {
    private final AdData adData;

    public NativeAdEntity(int adChannelType, AdData adData) {
        super(adData.id, adChannelType, adData.title, adData.imageUrl, adData);
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }
}
