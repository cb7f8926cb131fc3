/*
 * A plain holder for one advertised app. Every String field starts as an empty string rather than
 * null, so a campaign whose setter was never called reads as empty in checks like
 * TextUtils.isEmpty. The rating starts at 0.
 */
package com.mpcore.common.entity;

/**
 * One advertised app of the app wall.
 */
public class Campaign {

	private String id = "";
	/**
	 * AdClickHandler builds its store links from this value and ignores a click while it is empty.
	 */
	private String packageName = "";
	private String appName = "";
	private String appDesc = "";
	private String ctaText = "";
	private String iconUrl = "";
	private String bannerUrl = "";
	/** "WxH" in pixels, e.g. "1200x628". */
	private String bannerSize = "";
	/**
	 * Kept as a double here, while AppRatingView counts whole stars.
	 */
	private double rating;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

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

	public String getCtaText() {
		return ctaText;
	}

	public void setCtaText(String ctaText) {
		this.ctaText = ctaText;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerSize() {
		return bannerSize;
	}

	public void setBannerSize(String bannerSize) {
		this.bannerSize = bannerSize;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}
}
