/*
 * Builds its stars only when setStarNum is called, using the "bralavo_appwall_star" drawable at
 * 10dp with a 2dp end gap. The star count and the rating can be set in either order, because
 * setStarNum reapplies the stored rating.
 */
package com.bralavo.imageloader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mpcore.common.util.CommonUtil;

/**
 * A row of stars; the first "rating" of them are shown filled (selected).
 */
public class AppRatingView extends LinearLayout {

	private int rating;

	public AppRatingView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public AppRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setStarNum(int starNum) {
		removeAllViews();
		int size = CommonUtil.dip2px(getContext(), 10.0f);
		int gap = CommonUtil.dip2px(getContext(), 2.0f);
		int starId = CommonUtil.getResId(getContext(), "bralavo_appwall_star", "drawable");
		for (int i = 0; i < starNum; i++) {
			ImageView star = new ImageView(getContext());
			star.setImageResource(starId);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMarginEnd(gap);
			addView(star, lp);
		}
		setRating(rating);
	}

	public void setRating(int rating) {
		this.rating = rating;
		for (int i = 0; i < getChildCount(); i++) {
			// With rating 3 on five stars, children 0 to 2 are selected. A rating of 0 or below
			// selects none, and one above the count selects all.
			getChildAt(i).setSelected(i < rating);
		}
	}
}
