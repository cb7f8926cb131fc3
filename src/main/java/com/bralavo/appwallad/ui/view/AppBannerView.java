/*
 * Shows one campaign as a banner row. A layout found by resource name is inflated once in the
 * constructor. bind then fills the app name, the call-to-action text, a reshaped icon on a white
 * backing, and a banner image stretched to the screen width. Icon and banner images arrive through
 * ImageLoader callbacks that compare the view's tag with the loaded URL, so a late result for an
 * earlier campaign is dropped. Clicks on the whole view and on the button go to one AdClickHandler
 * per placementId and also report an event. Callers bind after construction, forward pause, and
 * call recycle last.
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
import com.mpcore.common.base.SdkContext;
import com.mpcore.common.click.AdClickHandler;
import com.mpcore.common.entity.Campaign;
import com.mpcore.common.util.CommonUtil;
import com.mpcore.common.util.DeviceUtil;
import com.mpcore.common.util.report.EventReporter;

/**
 * Banner item shown at the top of the app wall list.
 */
public class AppBannerView extends RelativeLayout {

	/**
	 * Set by every constructor and set to null by recycle. Once it is null, the resource lookups
	 * in bind throw and bind's catch ends the call.
	 */
	Context context;
	ImageView iconView;
	private Button downloadButton;

	private String placementId;
	private TextView nameView;
	ImageView bannerView;
	ImageView iconBgView;

	/**
	 * Both bitmaps are made by this view in the icon callback, and recycle frees them.
	 */
	Bitmap iconBitmap;
	Bitmap iconBgBitmap;

	/**
	 * Created in bind for the current placementId, then released and set to null by recycle.
	 */
	AdClickHandler clickHandler;

	/**
	 * Stored at the end of each bind and read only when a click fires, so a click reports the
	 * values from the latest bind.
	 */
	int position;
	int type;

	public AppBannerView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public AppBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Every id is looked up by name at run time. If inflating or any lookup throws, the trace is
	 * printed and the view fields not yet assigned stay null.
	 */
	private void initViews() {
		try {
			int bannerLayoutId = CommonUtil.getResId(context, "bralavo_appwall_banner_item", "layout");
			LayoutInflater.from(getContext()).inflate(bannerLayoutId, this);
			iconView = (ImageView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_ivIcon", "id"));
			iconBgView = (ImageView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_ivIconBg", "id"));
			downloadButton = (Button) findViewById(CommonUtil.getResId(context, "bralavo_appwall_btnDownload", "id"));
			nameView = (TextView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_tvAppName", "id"));
			bannerView = (ImageView) findViewById(CommonUtil.getResId(context, "bralavo_appwall_ivBanner", "id"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void bind(final Campaign ad, String placementId, NativeAdLoadListener adListener, AppwallConfig config,
			int position, int type) {
		// A null campaign or an empty placementId leaves the view as it was, with no handler or
		// listener set up.
		if (ad != null && !TextUtils.isEmpty(placementId)) {
			try {
				// A new handler is made when the view is rebound to another placementId, so clicks go
				// through a handler for the current placementId.
				if (clickHandler == null || !placementId.equals(this.placementId)) {
					// The handler is built with the application context taken from SdkContext
					// rather than with this view's context.
					clickHandler = new AdClickHandler(SdkContext.getInstance().getContext().getApplicationContext(), placementId);
					clickHandler.setListener(adListener);
				}
				this.placementId = placementId;

				nameView.setText(ad.getAppName());
				// getButtonColor is passed to getColor, so it holds a color resource id. Zero or
				// less keeps the layout's default background, and a failing lookup is ignored here
				// so the rest of bind still runs.
				if (config != null && config.getButtonColor() > 0) {
					try {
						int radius = CommonUtil.dip2px(context, 12.0f);
						GradientDrawable gradientDrawable = new GradientDrawable();
						gradientDrawable.setColor(context.getResources().getColor(config.getButtonColor()));
						gradientDrawable.setCornerRadius(radius);
						downloadButton.setBackgroundDrawable(gradientDrawable);
					} catch (Exception e) {
					}
				}
				downloadButton.setText(ad.getCtaText());

				// The tag records the URL this view now wants, for the callback's stale-result
				// check.
				iconView.setTag(ad.getIconUrl());
				ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

					@Override
					public void onLoadFailed(String url, String desUrl) {
					}

					@Override
					public void onLoadSuccess(Bitmap bitmap, String desUrl) {
						try {
							if (((String) iconView.getTag()).equals(desUrl)) {
								if (bitmap != null && !bitmap.isRecycled()) {
									// The loader's bitmap is reshaped by createIconBitmap, and a
									// white bitmap 27 dp in size is set behind it.
									iconBitmap = CommonUtil.createIconBitmap(bitmap);
									iconView.setImageBitmap(iconBitmap);
									iconBgBitmap = CommonUtil.createColorBitmap(
											context.getResources()
													.getColor(CommonUtil.getResId(context, "bralavo_appwall_white", "color")),
											CommonUtil.dip2px(context, 27.0f));
									iconBgView.setImageBitmap(iconBgBitmap);
								}
							}
						} catch (Exception e) {
						}
					}
				});

				bannerView.setTag(ad.getBannerUrl());
				// Clearing the old image first keeps a reused view from showing the previous
				// campaign's banner until the new one loads.
				bannerView.setImageDrawable(null);
				// w*h
				String[] whnums = ad.getBannerSize().split("x");
				if (whnums != null && whnums.length == 2) {
					int w = Integer.valueOf(whnums[0]);
					int h = Integer.valueOf(whnums[1]);
					int dw = DeviceUtil.getScreenWidth(context);
					int dh = h * dw / w;
					LayoutParams lp = (LayoutParams) bannerView.getLayoutParams();
					if (lp != null) {
						lp.width = dw;
						lp.height = dh;
						bannerView.setLayoutParams(lp);
					}
				}
				// This color is the placeholder shown until the banner bitmap arrives.
				bannerView.setBackgroundColor(context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_icon_bg", "color")));
				ImageLoader.getInstance(context).load(ad.getBannerUrl(), new ImageLoadListener() {

					@Override
					public void onLoadFailed(String url, String desUrl) {
					}

					@Override
					public void onLoadSuccess(Bitmap bitmap, String desUrl) {
						try {
							if (bitmap != null && !bitmap.isRecycled()) {
								// A result for an earlier banner of this reused view is ignored.
								if (((String) bannerView.getTag()).equals(desUrl)) {
									bannerView.setImageBitmap(bitmap);
									// The loaded bitmap's own proportions replace the declared
									// size, using the same width-scaling formula.
									int w = bitmap.getWidth();
									int h = bitmap.getHeight();
									int dw = DeviceUtil.getScreenWidth(context);
									int dh = h * dw / w;
									LayoutParams lp = (LayoutParams) bannerView.getLayoutParams();
									if (lp != null) {
										lp.width = dw;
										lp.height = dh;
										bannerView.setLayoutParams(lp);
									}
									// Once the image is showing, the placeholder color is swapped
									// for transparent.
									bannerView.setBackgroundColor(
											context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_transparent", "color")));
								}
							} else {
								//占位图片
								bannerView.setBackgroundColor(
										context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_icon_bg", "color")));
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
							// Event 1004605 is sent with type and position shifted to start at 1.
							// A bind with type 0 and position 0 reports type=1 and extra=1.
							EventReporter.report(1004605,
									"pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type="
											+ String.valueOf(AppBannerView.this.type + 1) 
											+ "&extra=" + String.valueOf(AppBannerView.this.position + 1));
						}
					};

					// The same listener serves the whole view and the button, so both lead to one
					// click path.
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
		// Clickability is passed to the handler and the button as well as to this view, keeping
		// all three in step.
		if (clickHandler != null) {
			clickHandler.setClickable(clickable);
		}
		downloadButton.setClickable(clickable);
		super.setClickable(clickable);
	}

	public void pause() {
		if (clickHandler != null) {
			clickHandler.pause();
		}
	}

	/**
	 * recycle view
	 */
	public void recycle() {
		// Only the two bitmaps this view made are freed, not the banner bitmap, which came from
		// the loader. The context is cleared last, so the view must not be bound again afterwards.
		if (null != iconBitmap && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
		}
		if (null != iconBgBitmap && !iconBgBitmap.isRecycled()) {
			iconBgBitmap.recycle();
		}

		if (clickHandler != null) {
			clickHandler.release();
			clickHandler = null;
		}
		context = null;
	}

}
