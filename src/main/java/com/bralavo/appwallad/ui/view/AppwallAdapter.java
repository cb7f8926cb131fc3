/*
 * Feeds the app wall list with three row kinds: an optional banner, title rows and app rows. A
 * banner is used only when the first campaign has a banner URL and the screen is in portrait. In
 * that case the first campaign fills the banner and the rest follow as app rows. A title row comes
 * before the first app row and another after the third app row. getCount, getItemViewType, getItem
 * and getView all share one position mapping, so a change to one must be made in all four. setData
 * must be called before the list asks for rows.
 */
package com.bralavo.appwallad.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralavo.ad.listener.NativeAdLoadListener;
import com.bralavo.appwallad.api.AppwallConfig;
import com.mpcore.common.entity.Campaign;
import com.mpcore.common.util.CommonUtil;
import com.mpcore.common.util.LocaleUtil;

import java.util.List;

public class AppwallAdapter extends BaseAdapter {
	List<Campaign> items = null;

	private Context context;
	/**
	 * Set only by setData and never cleared here, so once true it stays true for this adapter.
	 */
	private boolean hasBanner = false;

	private String placementId;
	private NativeAdLoadListener adListener;
	private AppwallConfig config;
	/**
	 * Passed to every row's bind as its type argument.
	 */
	private int pageIndex;

	public AppwallAdapter(Context context, int pageIndex) {
		this.context = context;
		this.pageIndex = pageIndex;
	}

	public void setData(List<Campaign> newItems, String placementId, NativeAdLoadListener adListener,
			AppwallConfig config) {
		this.items = newItems;
		if (this.items != null && this.items.size() > 0 && !TextUtils.isEmpty(this.items.get(0).getBannerUrl())
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hasBanner = true;
		}
		this.placementId = placementId;
		this.adListener = adListener;
		this.config = config;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the banner, 1 is a title row and 2 is an app row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// With a banner, the banner is at 0 and the titles are at 1 and 5. Without one, the titles
		// are at 0 and 4. Every other position is an app row.
		if (hasBanner) {
			if (position == 0) {
				return 0;
			} else if (position == 1 || position == 5) {
				return 1;
			} else {
				return 2;
			}
		} else {
			if (position == 0 || position == 4) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		}
		// The second title is counted only when items reach past it. With a banner and 6 items the
		// count is 8: banner, title, three apps, title, two apps. Without a banner and with 3
		// items it is 4: title and three apps.
		if (hasBanner) {
			if(items.size()>4){
				return items.size() + 2;
			}else{
				return items.size() + 1;
			}
		} else {
			if(items.size()>3){
				return items.size() + 2;
			}else{
				return items.size() + 1;
			}
			
		}
	}

	@Override
	public Object getItem(int position) {
		// Title positions return null, and the other positions map back to the list by the same
		// offsets getView uses.
		if (hasBanner) {
			if (position == 0) {

				return items.get(position);
			} else if (position == 1) {
				return null;
			} else if (position < 5) {
				return items.get(position - 1);
			} else if (position == 5) {
				return null;
			} else {
				return items.get(position - 2);
			}
		} else {
			if (position == 0) {
				return null;
			} else if (position < 4) {
				return items.get(position - 1);
			} else if (position == 4) {
				return null;
			} else {
				return items.get(position - 2);
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null context gives a null row.
		if (context == null) {
			return null;
		}
		View view = null;
		int index = position;
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			// Banner and app rows reuse a recycled view of the matching class, while title rows
			// are built fresh on each call.
			if (convertView != null && convertView instanceof AppBannerView) {
				view = (AppBannerView) convertView;
			} else {
				view = new AppBannerView(context);
			}

			((AppBannerView) view).bind(items.get(0), placementId, adListener, config, 0, pageIndex);
			break;
		case 1:
			view = new RelativeLayout(context);
			TextView titleTv = new TextView(context);
			int height = (int) context.getResources()
					.getDimension(CommonUtil.getResId(context, "bralavo_appwall_list_title_height", "dimen"));
			titleTv.setHeight(height);
			if (LocaleUtil.isRtl()) {
				// right-to-left layout
				titleTv.setPadding(0, 0, CommonUtil.dip2px(context, 15.0f), 0);
			} else {
				titleTv.setPadding(CommonUtil.dip2px(context, 15.0f), 0, 0, 0);
			}
			titleTv.setGravity(Gravity.CENTER_VERTICAL);
			titleTv.setTextColor(context.getResources().getColor(CommonUtil.getResId(context, "bralavo_appwall_title_color", "color")));
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(CommonUtil.getResId(context, "bralavo_appwall_list_title_size", "dimen")));
			// The first title row shows bralavo_appwall_other_downloading, the second
			// bralavo_appwall_guess_you_like.
			if (hasBanner) {
				// The first title is at index 1 with a banner and at index 0 without one.
				if (index == 1) {
					titleTv.setText(context.getText(CommonUtil.getResId(context, "bralavo_appwall_other_downloading", "string")));
				} else {
					titleTv.setText(context.getText(CommonUtil.getResId(context, "bralavo_appwall_guess_you_like", "string")));
				}
			} else {
				if (index == 0) {
					titleTv.setText(context.getText(CommonUtil.getResId(context, "bralavo_appwall_other_downloading", "string")));
				} else {
					titleTv.setText(context.getText(CommonUtil.getResId(context, "bralavo_appwall_guess_you_like", "string")));
				}
			}

			((RelativeLayout) view).addView(titleTv);
			View v = new View(context);
			v.setBackgroundResource(CommonUtil.getResId(context, "bralavo_appwall_shadow", "drawable"));
			v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					CommonUtil.dip2px(context, 5.0f)));
			((RelativeLayout) view).addView(v);
			break;
		case 2:
			int newPosition;
			// The banner takes item 0, so app rows subtract one before the second title and two
			// after it. With a banner, position 6 maps to item 4; without one, position 5 maps to
			// item 3.
			if (hasBanner) {
				if (index < 5) {
					newPosition = index - 1;
				} else {
					newPosition = index - 2;
				}
			} else {
				if (index < 4) {
					newPosition = index - 1;
				} else {
					newPosition = index - 2;
				}
			}

			Campaign ad = items.get(newPosition);
			if (convertView != null && convertView instanceof AppItemView) {
				view = (AppItemView) convertView;
			} else {
				view = new AppItemView(context);
			}
			((AppItemView) view).bind(ad, placementId, adListener, config, newPosition, pageIndex);
			break;
		default:
			break;
		}

		return view;
	}

}
