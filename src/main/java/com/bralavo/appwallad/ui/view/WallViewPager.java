/*
 * A ViewPager whose swiping can be switched off. While swiping is disabled, both touch hooks
 * return false, so the pager neither takes nor consumes drags and touches go on to its children.
 * setCurrentItem still changes pages, since it passes straight through.
 */
package com.bralavo.appwallad.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * noscrollable viewpager support
 *
 */
public class WallViewPager extends ViewPager {

	public WallViewPager(Context context) {
		super(context);
	}

	public WallViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * False by default, so swiping works until setNoScroll(true) is called.
	 */
	private boolean scrollDisabled = false;

	/**
	 * set can scroll
	 * 
	 * @param scrollDisabled
	 */
	public void setNoScroll(boolean scrollDisabled) {
		this.scrollDisabled = scrollDisabled;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollDisabled) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollDisabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
