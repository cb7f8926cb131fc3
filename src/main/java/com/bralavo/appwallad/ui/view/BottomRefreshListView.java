/*
 * A ListView that watches for scrolling to stop with the final row in view and more than six rows
 * present. When that happens, it shows a footer view and tells a listener that the bottom was
 * reached. The footer must be set with setBottomView first, and it starts hidden. While the footer
 * stays visible the listener is not called again, so the caller hides it with hideBottomView when
 * loading ends.
 */
package com.bralavo.appwallad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * support bottom refresh
 *
 */
public class BottomRefreshListView extends ListView {

	public BottomRefreshListView(Context context) {
		super(context);
		initScrollListener();
	}

	public BottomRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}

	public BottomRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}

	private View bottomView;

	/**
	 * Throws if setBottomView has not been called, since bottomView stays null until then.
	 */
	public void hideBottomView() {
		bottomView.setVisibility(View.GONE);
	}

	public View getBottomView() {
		return bottomView;
	}

	public void setBottomView(View bottomView) {
		this.bottomView = bottomView;
		addFooterView(this.bottomView);
		this.bottomView.setVisibility(View.GONE);
	}

	private void initScrollListener() {
		setOnScrollListener(new OnScrollListener() {
			private int lastVisibleIndex;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the footer, so the footer row itself must be the last
					// visible position.
					if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 6) {
						// Checking visibility makes each reach of the bottom fire only once until
						// hideBottomView runs.
						if (bottomView != null && bottomView.getVisibility() != View.VISIBLE) {
							if (bottomView != null) {
								bottomView.setVisibility(View.VISIBLE);
							}
							if (scrollBottomListener != null) {
								scrollBottomListener.onBottomReached();
							}
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisibleIndex = firstVisibleItem - 1 + visibleItemCount - 1;
			}
		});
	}

	private OnScrollBottomListener scrollBottomListener;

	public OnScrollBottomListener getOnScroolBottomListener() {
		return scrollBottomListener;
	}

	/**
	 * set roll to bottom listener
	 * 
	 * @param scrollBottomListener
	 */
	public void setOnScroolBottomListener(OnScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}

	/**
	 * on scroll to bottom listener
	 */
	public interface OnScrollBottomListener {
		void onBottomReached();
	}

}
