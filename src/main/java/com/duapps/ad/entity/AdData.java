package com.duapps.ad.entity;

/**
 * The record DU's own server gives for one ad. logId names this one delivery of the ad.
 */
public class AdData {
    public String id;
    public String title;
    public String imageUrl;
    public String logId;
}
