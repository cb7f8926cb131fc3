/*
 * Robolectric tests of AppwallAdapter on a 320dp-wide portrait screen. They build rows from
 * made-up campaigns, each with a blank PNG icon written to a temporary folder, and check the row
 * count, view types, titles, text, rating stars, button color, banner sizing, and what a tap opens
 * and reports. The helper showList attaches the adapter to a ListView in a live activity.
 * drainImages waits until pending image loads have called back before the tests check drawables.
 */
package com.bralavo.appwallad.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralavo.ad.listener.NativeAdLoadListener;
import com.bralavo.appwallad.api.AppwallConfig;
import com.bralavo.imageloader.core.ImageLoadListener;
import com.bralavo.imageloader.core.ImageLoader;
import com.mpcore.common.entity.Campaign;
import com.ralrobex.spaceplus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h2000dp-port")
public class AppwallAdapterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One live activity per test, shared by every list and adapter the test creates.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Records each campaign the adapter passes to onAdClick, so tests can tell whether a tap
	 * reached the listener.
	 */
	private final List<Campaign> clicked = new ArrayList<>();
	private final NativeAdLoadListener listener = new NativeAdLoadListener() {
		@Override
		public void onAdClick(Campaign campaign) {
			clicked.add(campaign);
		}
	};

	@Test
	public void bannerListShowsBannerTitlesAndCampaigns() throws Exception {
		// Six campaigns with a banner on the first give 8 rows: banner, title, apps 1 to 3, title,
		// apps 4 and 5.
		List<Campaign> ads = campaigns(6);
		ads.get(0).setBannerUrl(png(200, 50));
		ads.get(0).setBannerSize("600x300");
		AppwallConfig config = new AppwallConfig();
		config.setButtonColor(R.color.bralavo_appwall_button_pressed);
		ListView list = showList(ads, config, 0);

		assertEquals(8, list.getChildCount());
		AppBannerView banner = (AppBannerView) list.getChildAt(0);
		assertEquals("App 0", text(banner, R.id.bralavo_appwall_tvAppName));
		ImageView bannerImage = banner.findViewById(R.id.bralavo_appwall_ivBanner);
		// sized from "WxH" until the image itself arrives
		View fresh = list.getAdapter().getView(0, null, list);
		// A new view is used because the shown row may already have its image. The expected 160
		// equals the 320dp width scaled by 300/600 from the "600x300" size.
		assertEquals(160, fresh.findViewById(R.id.bralavo_appwall_ivBanner).getLayoutParams().height);
		assertEquals("Others are downloading", title(list.getChildAt(1)));
		assertEquals("You may also like", title(list.getChildAt(5)));
		// Null entries are the banner and title rows, which are checked separately.
		String[] names = {null, null, "App 1", "App 2", "App 3", null, "App 4", "App 5"};
		for (int row = 2; row < 8; row++) {
			if (names[row] != null) {
				assertEquals(names[row], text(list.getChildAt(row), R.id.bralavo_appwall_tvAppName));
			}
		}
		AppItemView item = (AppItemView) list.getChildAt(2);
		assertEquals("Desc 1", text(item, R.id.bralavo_appwall_tvAppDesc));
		assertEquals("Get 1", text(item, R.id.bralavo_appwall_btnDownload));
		ViewGroup stars = item.findViewById(R.id.bralavo_appwall_ratingView);
		assertEquals(5, stars.getChildCount());
		int filled = 0;
		for (int i = 0; i < stars.getChildCount(); i++) {
			filled += stars.getChildAt(i).isSelected() ? 1 : 0;
		}
		// A rating of 4.7 shows 4 of the 5 stars selected.
		assertEquals(4, filled);
		GradientDrawable button = (GradientDrawable) item.findViewById(R.id.bralavo_appwall_btnDownload).getBackground();
		assertEquals(activity.getColor(R.color.bralavo_appwall_button_pressed), button.getColor().getDefaultColor());

		drainImages();
		// Once the 200x50 image has loaded, the expected height is 80: the same 320 scaled by
		// 50/200.
		assertEquals(80, bannerImage.getLayoutParams().height);
		assertNotNull(bannerImage.getDrawable());
		assertNotNull(((ImageView) item.findViewById(R.id.bralavo_appwall_ivIcon)).getDrawable());
		ImageView bannerIcon = banner.findViewById(R.id.bralavo_appwall_ivIcon);
		// Kept so the test can check after recycle that this bitmap was freed.
		Bitmap roundIcon = ((BitmapDrawable) bannerIcon.getDrawable()).getBitmap();

		// recycle frees the view's own bitmaps and drops a click not yet opened
		banner.performClick();
		banner.recycle();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(roundIcon.isRecycled());
		// The tap came before recycle and was not yet processed, so no activity must start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void listWithoutBannerStartsWithTitle() throws Exception {
		// With no banner and 5 campaigns there are 7 rows: title, apps 0 to 2, title, apps 3 and
		// 4.
		ListView list = showList(campaigns(5), null, 0);

		assertEquals(7, list.getChildCount());
		assertEquals("Others are downloading", title(list.getChildAt(0)));
		assertEquals("App 0", text(list.getChildAt(1), R.id.bralavo_appwall_tvAppName));
		assertEquals("App 2", text(list.getChildAt(3), R.id.bralavo_appwall_tvAppName));
		assertEquals("You may also like", title(list.getChildAt(4)));
		assertEquals("App 4", text(list.getChildAt(6), R.id.bralavo_appwall_tvAppName));
	}

	@Test
	public void rowTapOpensStorePageAndReports() throws Exception {
		List<Campaign> ads = campaigns(5);
		ListView list = showList(ads, null, 1);
		// Cleared so the first EventReporter entry read below comes from this tap.
		ShadowLog.clear();

		// Row 2 is App 1, because the title takes row 0.
		list.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.app1", store.getDataString());
		assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(1, clicked.size());
		// The listener gets the same campaign object, not a copy.
		assertSame(ads.get(1), clicked.get(0));
		// The expected report line is compared as a whole for this campaign on page index 1.
		assertEquals("event=1004605&pkg=com.example.app1&campaign_id=id1&type=2&extra=2",
				ShadowLog.getLogsForTag("EventReporter").get(0).msg);

		// The download button of row 6 (App 4) opens that app's store page, just as a tap on the
		// whole row does.
		list.getChildAt(6).findViewById(R.id.bralavo_appwall_btnDownload).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.example.app4",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void pausedUnclickableOrReleasedRowsOpenNothing() throws Exception {
		ListView list = showList(campaigns(5), null, 0);
		AppItemView row = (AppItemView) list.getChildAt(1);

		row.performClick();
		// A tap made just before pause, not yet processed, must open nothing.
		row.pause();
		shadowOf(Looper.getMainLooper()).idle();
		row.setClickable(false);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Neither the paused nor the unclickable tap reached the listener.
		assertEquals(0, clicked.size());

		row.setClickable(true);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		row.performClick();
		// release, like pause, drops a tap still pending. The count stays at the single open
		// above.
		row.release();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(1, clicked.size());
	}

	@Test
	public void rowCountsAndTypesAtEdges() throws Exception {
		// Type 0 is the banner, 1 a section title, 2 an app row. No campaigns gives no rows.
		assertRows(campaigns(0), 0, "");
		// Three campaigns fit in the first section, so there is no second title.
		assertRows(campaigns(3), 4, "1222");
		assertRows(campaigns(4), 6, "122212");
		List<Campaign> four = campaigns(4);
		four.get(0).setBannerUrl("file:///banner.png");
		// The banner takes the first campaign, leaving three app rows and so no second title.
		AppwallAdapter adapter = assertRows(four, 5, "01222");
		assertSame(four.get(0), adapter.getItem(0));
		assertSame(four.get(3), adapter.getItem(4));
		List<Campaign> five = campaigns(5);
		five.get(0).setBannerUrl("file:///banner.png");
		adapter = assertRows(five, 7, "0122212");
		// Title rows map to no campaign, so getItem returns null there.
		assertNull(adapter.getItem(5));
		assertSame(five.get(4), adapter.getItem(6));
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land")
	public void landscapeShowsNoBanner() throws Exception {
		List<Campaign> ads = campaigns(4);
		ads.get(0).setBannerUrl("file:///banner.png");
		// In landscape the banner URL is ignored: the rows match four campaigns without a banner.
		assertRows(ads, 6, "122212");
	}

	@Test
	public void staleIconResultIsIgnoredOnReusedRow() throws Exception {
		ListView list = new ListView(activity);
		AppwallAdapter adapter = new AppwallAdapter(activity, 0);
		adapter.setData(campaigns(3), "placement", listener, null);
		// Position 1 is the first app row, after the title.
		View row = adapter.getView(1, null, list);

		List<Campaign> next = campaigns(3);
		next.get(0).setIconUrl(new File(folder.getRoot(), "missing.png").toURI().toString());
		adapter.setData(next, "placement", listener, null);
		// The row is reused for new data whose icon file does not exist.
		assertSame(row, adapter.getView(1, row, list));

		drainImages();
		assertEquals("App 0", text(row, R.id.bralavo_appwall_tvAppName));
		// The old data's successful icon load must not land on the reused row, so the icon stays
		// empty.
		assertNull(((ImageView) row.findViewById(R.id.bralavo_appwall_ivIcon)).getDrawable());
	}

	/**
	 * Builds a fresh adapter and compares the view type of each row, joined as digits, with the
	 * expected string.
	 */
	private AppwallAdapter assertRows(List<Campaign> ads, int count, String types) {
		AppwallAdapter adapter = new AppwallAdapter(activity, 0);
		adapter.setData(ads, "placement", listener, null);
		assertEquals(count, adapter.getCount());
		StringBuilder seen = new StringBuilder();
		for (int i = 0; i < count; i++) {
			seen.append(adapter.getItemViewType(i));
		}
		assertEquals(types, seen.toString());
		return adapter;
	}

	private ListView showList(List<Campaign> ads, AppwallConfig config, int pageIndex) {
		ListView list = new ListView(activity);
		AppwallAdapter adapter = new AppwallAdapter(activity, pageIndex);
		adapter.setData(ads, "placement", listener, config);
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Lets the list lay out its rows so getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();
		// only what the rows open counts
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return list;
	}

	/**
	 * Campaign i gets id "id" + i, package "com.example.app" + i, matching names, a 4.7 rating and
	 * its own icon file.
	 */
	private List<Campaign> campaigns(int n) throws Exception {
		List<Campaign> ads = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			Campaign ad = new Campaign();
			ad.setId("id" + i);
			ad.setPackageName("com.example.app" + i);
			ad.setAppName("App " + i);
			ad.setAppDesc("Desc " + i);
			ad.setCtaText("Get " + i);
			ad.setRating(4.7);
			ad.setIconUrl(png(64, 64));
			ads.add(ad);
		}
		return ads;
	}

	private String png(int w, int h) throws Exception {
		File file = folder.newFile();
		// Writes a blank ARGB image of the given size to a new temporary file and returns its file
		// URI.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", file);
		return file.toURI().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String title(View row) {
		// Takes a title row's text from its first child.
		return ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
	}

	/** Waits until every image load asked for so far has told its listener. */
	static void drainImages() throws InterruptedException {
		final boolean[] done = {false};
		// Queues one more load and waits for its failure callback. The wait stands for the earlier
		// loads having called back too.
		ImageLoader.getInstance(RuntimeEnvironment.getApplication()).load("", new ImageLoadListener() {
			@Override
			public void onLoadSuccess(Bitmap bitmap, String desUrl) {
			}

			@Override
			public void onLoadFailed(String url, String desUrl) {
				done[0] = true;
			}
		});
		// Tries up to 500 times with 10 ms sleeps (about 5 s), idling the main looper each time so
		// posted callbacks run. If the time runs out, the assert below fails.
		for (int i = 0; i < 500 && !done[0]; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done[0]);
	}
}
