/*
 * Drives BottomRefreshListView and WallViewPager under Robolectric with synthetic touch streams
 * and checks how they respond. showList fills an AppwallAdapter with generated campaigns, attaches
 * a footer and a counting bottom listener, shows the list as the activity's content and idles the
 * main looper so layout has run before any gesture. drag and swipe send ACTION_DOWN, MOVE and UP
 * events with rising event times, then idle the looper so scrolling settles before assertions. The
 * bottomCalls field is shared by helpers and tests; JUnit builds a new instance per test, so it
 * starts at zero each time.
 */
package com.bralavo.appwallad.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mpcore.common.entity.Campaign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen qualifier fixes the window at 320x470 dp, so row counts and drag distances decide
 * whether the list can reach its end; the second list test overrides it with a shorter screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-port")
public class AppwallScrollTest {

	/**
	 * Each test instance gets one activity, and every helper attaches its views to it through
	 * setContentView, replacing what was shown before.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Incremented only by the listener installed in showList, so it counts how often the list
	 * reported its bottom.
	 */
	private int bottomCalls;

	@Test
	public void listShowsFooterAndReportsBottomUntilHidden() {
		BottomRefreshListView list = showList(12, false);
		View footer = list.getBottomView();
		assertEquals(View.GONE, footer.getVisibility());

		// Dragging down by 300 px pulls toward the top of a list already at its start, so no
		// bottom callback may fire and the footer stays hidden.
		drag(list, 400, 300);
		assertEquals(0, bottomCalls);
		assertEquals(View.GONE, footer.getVisibility());

		// A 3000 px upward drag outruns twelve campaign rows, so the last adapter position becomes
		// visible, the footer appears and the listener fires exactly once.
		drag(list, 450, -3000);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(1, bottomCalls);

		// the shown footer holds further calls back until the page hides it
		drag(list, 450, -1000);
		assertEquals(1, bottomCalls);
		list.hideBottomView();
		assertEquals(View.GONE, footer.getVisibility());
		// With the footer hidden again, the next drag at the bottom fires the listener a second
		// time.
		drag(list, 450, -1000);
		assertEquals(2, bottomCalls);
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp-port")
	public void listOfSixRowsNeverReachesBottom() {
		// banner, title and three campaigns, with the footer six rows
		BottomRefreshListView list = showList(4, true);
		assertEquals(6, list.getCount());
		// With all six positions fitting the 240 dp window there is nothing to scroll, so even a
		// 3000 px drag leaves the last visible position at 5 and triggers neither the callback nor
		// the footer.
		drag(list, 200, -3000);
		assertEquals(0, bottomCalls);
		assertEquals(5, list.getLastVisiblePosition());
		assertEquals(View.GONE, list.getBottomView().getVisibility());
	}

	@Test
	public void pagerSwipesOnlyWhileScrollingIsOn() {
		// A three-page adapter of plain TextViews is enough for one swipe from page 0 to page 1.
		WallViewPager pager = new WallViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(activity);
				page.setText("Page " + position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are their own keys: instantiateItem returns the view it added, so identity
				// comparison is all the pager needs.
				return view == object;
			}
		});
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();

		// With scrolling off, a full swipe must leave the pager on page 0.
		pager.setNoScroll(true);
		swipe(pager);
		assertEquals(0, pager.getCurrentItem());

		pager.setNoScroll(false);
		swipe(pager);
		assertEquals(1, pager.getCurrentItem());

		// Turning scrolling off again must not block programmatic paging, so setCurrentItem still
		// moves to page 2.
		pager.setNoScroll(true);
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
	}

	/**
	 * Gives each campaign a distinct package and app name and, when banner is set, a banner URL on
	 * the first one; the count and banner flag decide how many adapter positions the list ends up
	 * with.
	 */
	private BottomRefreshListView showList(int campaigns, boolean banner) {
		List<Campaign> ads = new ArrayList<>();
		for (int i = 0; i < campaigns; i++) {
			Campaign ad = new Campaign();
			ad.setPackageName("com.example.app" + i);
			ad.setAppName("App " + i);
			ads.add(ad);
		}
		if (banner) {
			ads.get(0).setBannerUrl("file:///banner.png");
		}
		BottomRefreshListView list = new BottomRefreshListView(activity);
		TextView footer = new TextView(activity);
		footer.setText("Loading");
		list.setBottomView(footer);
		AppwallAdapter adapter = new AppwallAdapter(activity, 0);
		adapter.setData(ads, "placement", null, null);
		list.setAdapter(adapter);
		list.setOnScroolBottomListener(new BottomRefreshListView.OnScrollBottomListener() {
			@Override
			public void onBottomReached() {
				bottomCalls++;
			}
		});
		activity.setContentView(list);
		// Idling runs the pending layout pass so child views and getLastVisiblePosition are valid
		// before the caller drags.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** Drags a finger from fromY by dy, holds it still (no fling) and lifts it. */
	private static void drag(View view, float fromY, float dy) {
		// All events share down time t; MOVE events step 10 ms apart over 30 steps, so for dy =
		// -3000 each step moves 100 px.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + dy * i / 30, 0));
		}
		// This extra MOVE repeats the final position 300 ms after the last step at t+300, so the
		// velocity at lift-off is near zero and the list stops instead of flinging.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, fromY + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, fromY + dy, 0));
		// Two seconds of looper time let any scroll settle and deferred callbacks run before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** A quick swipe from right to left across most of the view. */
	private static void swipe(View view) {
		// Ten moves from 90% to 10% of the width, 10 ms apart, then UP at t+110; for a view 320 px
		// wide each move covers 25.6 px (0.8 × 320 / 10), a short fast gesture the test expects to
		// advance one page when scrolling is on.
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float from = view.getWidth() * 0.9f;
		float to = view.getWidth() * 0.1f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
