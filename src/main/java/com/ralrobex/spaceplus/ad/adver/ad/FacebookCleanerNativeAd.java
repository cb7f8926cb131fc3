/*
 * AdConverter returns this adapter for Facebook ads. Each getter reads the wrapped NativeAdBase on
 * every call, so values follow the ad's current state. The four image getters for drawables and
 * myTarget data return null.
 */
package com.ralrobex.spaceplus.ad.adver.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.my.target.nativeads.models.ImageData;

/**
 * CleanerNativeAd over a loaded Facebook native (or native banner) ad; every field is read from the ad.
 */
public class FacebookCleanerNativeAd implements CleanerNativeAd {
	private final NativeAdBase ad;

	public FacebookCleanerNativeAd(NativeAdBase ad) {
		this.ad = ad;
	}

	@Override
	public Object getRawAd() {
		return ad;
	}

	/**
	 * Title, body and call-to-action button, stacked.
	 */
	@Override
	public View createAdView(Context context) {
		// A new layout is built on each call and is filled in from the getters at that moment.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(getTitle());
		layout.addView(title);
		TextView body = new TextView(context);
		body.setText(getDescription());
		layout.addView(body);
		Button action = new Button(context);
		action.setText(getCallToAction());
		layout.addView(action);
		return layout;
	}

	@Override
	public CharSequence getTitle() {
		return ad.getAdHeadline();
	}

	@Override
	public CharSequence getDescription() {
		return ad.getAdBodyText();
	}

	@Override
	public String getCallToAction() {
		return ad.getAdCallToAction();
	}

	@Override
	public String getIconUrl() {
		NativeAdBase.Image icon = ad.getAdIcon();
		// An ad without an icon gives a null URL rather than throwing.
		return icon != null ? icon.getUrl() : null;
	}

	@Override
	public CharSequence getAdvertiserName() {
		return ad.getAdvertiserName();
	}

	@Override
	public AdType getAdType() {
		// Always DATA_FACEBOOK, so callers that branch on AdType can tell these ads apart.
		return AdType.DATA_FACEBOOK;
	}

	@Override
	public boolean isVideo() {
		// Depends on whether the Facebook ad carries video.
		return ad.hasVideo();
	}

	@Override
	public NativeAdBase.Image getIconImage() {
		// Facebook's own image object. It is null when the ad has no icon.
		return ad.getAdIcon();
	}

	// Facebook gives images as URLs only; it has no drawables and no myTarget image data.
	@Override
	public Drawable getIconDrawable() {
		return null;
	}

	@Override
	public Drawable getCoverDrawable() {
		return null;
	}

	@Override
	public ImageData getImageData() {
		return null;
	}

	@Override
	public ImageData getIconData() {
		return null;
	}
}
