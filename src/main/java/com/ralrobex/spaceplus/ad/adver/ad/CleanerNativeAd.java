/*
 * Describes a native ad in a form that does not depend on the ad network. Implementations supply
 * the ad's text, images and a view built for a Context. getAdType tells which source or format the
 * object wraps, so callers can branch on it before using getRawAd.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.ads.NativeAdBase;
import com.my.target.nativeads.models.ImageData;

public interface CleanerNativeAd {

	/**
	 * Tags the ad network or ad format behind an implementation.
	 */
	public static enum AdType {
		DATA_DEFAULT,
		DATA_INSTALL, //应用安装广告
		DATA_CONTENT,//内容广告
		DATA_FACEBOOK,//facebook对象类型
		DATA_HAWK,//hawk 广告类型
		DATA_MOPUB,//mopub 对象类型
		DATA_INTERSTITAL,//插屏广告
		DATA_BAIDU,//百度广告
		DATA_RUVK,//VK广告
		DATA_FLURRY,
		DATA_CRITEO
	}

	public Object getRawAd();

	public View createAdView(Context context);

	public CharSequence getTitle();

	public CharSequence getDescription();

	public String getCallToAction();

	public String getIconUrl();

	public CharSequence getAdvertiserName();
	public AdType getAdType();

	public boolean isVideo();

	/**
	 * Icons come as a Facebook Audience Network image, a Drawable or myTarget ImageData. Which
	 * forms are filled depends on the implementation.
	 */
	public NativeAdBase.Image getIconImage();
	public Drawable getIconDrawable();
	public Drawable getCoverDrawable();
	public ImageData getImageData();
	public ImageData getIconData();
}
