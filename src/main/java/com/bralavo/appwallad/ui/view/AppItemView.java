/*
 * Shows one campaign as a list row. The row layout, found by resource name, is inflated in the
 * constructor. bind fills the name, the description, a whole-star rating out of five, a
 * call-to-action button, and an icon loaded by ImageLoader. The icon's tag holds the wanted URL,
 * so a late result for an earlier campaign is dropped, and a placeholder color shows until the
 * image arrives. Clicks on the row and on the button share one listener, which hands the campaign
 * to a per-placementId AdClickHandler and reports an event. Callers forward pause and call release
 * when done.
 */
package com.bralavo.appwallad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralavo.ad.listener.NativeAdLoadListener;
import com.bralavo.appwallad.api.AppwallConfig;
import com.bralavo.imageloader.core.ImageLoadListener;
import com.bralavo.imageloader.core.ImageLoader;
import com.bralavo.imageloader.ui.AppRatingView;
import com.mpcore.common.base.SdkContext;
import com.mpcore.common.click.AdClickHandler;
import com.mpcore.common.entity.Campaign;
import com.mpcore.common.util.CommonUtil;
import com.mpcore.common.util.report.EventReporter;

public class AppItemView extends RelativeLayout {

	Context context;
	ImageView iconView;
	private Button downloadButton;
	private TextView nameView;
	private String placementId;
	private AppRatingView ratingView;
	private TextView descView;

	/**
	 * Replaced in bind when the placementId changes, and released and set to null by release.
	 */
	AdClickHandler clickHandler;

	/**
	 * Saved at the end of bind and read only when a click fires.
	 */
	int position;
	int type;

	public AppItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public AppItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {

		try {

			// Resource ids are looked up by name. If any step throws, the trace is printed, and
			// later fields and the row background stay unset.
			int itemLayoutId = CommonUtil.getResId(context, "bralavo_appwall_app_item", "layout");
			LayoutInflater.from(getContext()).inflate(itemLayoutId, this);
			iconView = (ImageView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_ivIcon", "id"));
			downloadButton = (Button) findViewById(CommonUtil.getResId(context, "bralavo_appwall_btnDownload", "id"));
			nameView = (TextView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_tvAppName", "id"));
			descView = (TextView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_tvAppDesc", "id"));
			ratingView = (AppRatingView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_ratingView", "id"));

			// Five stars are shown, and setRating in bind fills a whole number of them.
			ratingView.setStarNum(5);

			setBackgroundResource(CommonUtil.getResId(context, "bralavo_appwall_item_selector", "drawable"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void bind(final Campaign ad, String placementId, NativeAdLoadListener adListener, AppwallConfig config,
			int position, int type) {
		if (null != ad && !TextUtils.isEmpty(placementId)) {
			try {
				// A new handler is made when the row is rebound to another placementId, so clicks on a
				// reused row go through a handler for the current placementId.
				if (clickHandler == null || !placementId.equals(this.placementId)) {
					clickHandler = new AdClickHandler(SdkContext.getInstance().getContext().getApplicationContext(), placementId);
					clickHandler.setListener(adListener);
				}
				this.placementId = placementId;

				nameView.setText(ad.getAppName());
				descView.setText(ad.getAppDesc());
				// The cast truncates, so a rating of 4.7 fills 4 stars.
				ratingView.setRating((int) ad.getRating());
				// This block has no inner catch, so a bad color resource id ends bind through the
				// outer catch before the icon load and click wiring run.
				if (config != null && config.getButtonColor() > 0) {
					int radius = CommonUtil.dip2px(context, 12.0f);
					GradientDrawable gradientDrawable = new GradientDrawable();
					gradientDrawable.setColor(context.getResources().getColor(config.getButtonColor()));
					gradientDrawable.setCornerRadius(radius);
					downloadButton.setBackgroundDrawable(gradientDrawable);
				}
				downloadButton.setText(ad.getCtaText());
				iconView.setTag(ad.getIconUrl());

				// The old image is cleared and a placeholder color set, so a reused row does not
				// show the previous icon while the new one loads.
				iconView.setImageDrawable(null);
				iconView.setBackgroundColor(context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_icon_bg", "color")));

				ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

					@Override
					public void onLoadFailed(String url, String desUrl) {
					}

					@Override
					public void onLoadSuccess(Bitmap bitmap, String desUrl) {
						try {
							// Only a result for the URL still held in the tag is applied.
							if (((String) iconView.getTag()).equals(desUrl)) {
								if (bitmap != null && !bitmap.isRecycled()) {
									// The loader's bitmap is set directly and no reference is
									// kept, so release has no bitmap to free.
									iconView.setImageBitmap(bitmap);
									iconView.setBackgroundColor(
											context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_transparent", "color")));
								} else {
									iconView.setBackgroundColor(
											context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_icon_bg", "color")));
								}
							}
						} catch (Exception e) {
						}
					}

				});

				// setting click listener
				if (clickHandler != null) {

					// bind the click event
					OnClickListener clickListener = new OnClickListener() {
						@Override
						public void onClick(View v) {
							clickHandler.handleClick(ad);
							// Position and type are sent one-based, so type 0 and position 0
							// report type=1 and extra=1.
							EventReporter.report(1004605,
									"pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type="
											+ String.valueOf(AppItemView.this.type + 1) 
											+ "&extra=" + String.valueOf(AppItemView.this.position+1));
						}
					};

					setOnClickListener(clickListener);
					downloadButton.setOnClickListener(clickListener);
				}

				this.position = position;
				this.type = type;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		if (clickHandler != null) {
			clickHandler.setClickable(clickable);
		}
		downloadButton.setClickable(clickable);
		super.setClickable(clickable);
	}

	/**
	 * recycle view
	 */
	public void release() {
		// After release the context is null, so the row must not be bound again.
		if (clickHandler != null) {
			clickHandler.release();
			clickHandler = null;
		}
		context = null;
	}

	public void pause() {
		if (clickHandler != null) {
			clickHandler.pause();
		}
	}

}
