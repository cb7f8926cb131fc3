/*
 * Drives GameWallFragment inside GameBoostDialogActivity. Helpers open the activity, lay out the
 * game grid at a fixed width, read cell texts and detect taps through GameBoxEvent log lines. The
 * tests check that the wall shows at most six games in three columns, ordered by falling rating.
 * They also check that it stays hidden until games arrive, that a load is served from
 * AdPreloader's waiting preload, and that a destroyed presenter delivers nothing. A last test
 * checks that an ad_config switch brings in another network, whose presenter hides the wall on
 * errors and retries after a no-fill error.
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.ad.mobvista.AdPreloader;
import com.ralrobex.spaceplus.gamebox.ad.mobvista.SimpleNativeAdListener;
import com.ralrobex.spaceplus.gamebox.event.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameWallFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs the activity to resumed and visible; idling then delivers what opening the wall
     * loaded before the fragment is looked up in its container.
     */
    private GameWallFragment open(ActivityController<GameBoostDialogActivity> controller) {
        controller.setup();
        idle();
        return (GameWallFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.game_wall_container);
    }

    /**
     * RecyclerView creates child views only during layout, so the grid is measured 720 px wide and
     * at most 2000 px high, then laid out; without this getChildCount would stay 0.
     */
    private static RecyclerView grid(GameWallFragment fragment) {
        RecyclerView grid = (RecyclerView) fragment.findView(R.id.game_wall);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        return grid;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Taps a cell and tells whether the game wall reported the click. */
    private static boolean tapReported(View cell) {
        // Clearing the log first keeps a report from an earlier tap from counting; the tap counts
        // only if a line under GameBoxEvent.TAG contains action=6.
        ShadowLog.reset();
        cell.performClick();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameBoxEvent.TAG)) {
            if (item.msg.contains("action=6")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mobvistaWallShowsSixGamesSortedByRatingAndReportsATap() {
        ActivityController<GameBoostDialogActivity> controller = Robolectric.buildActivity(
                GameBoostDialogActivity.class, GameBoostDialogActivity.getShortcutIntent(context));
        GameWallFragment fragment = open(controller);
        assertEquals("shortcut", fragment.getEntry());
        assertEquals(View.VISIBLE, fragment.getContentView().getVisibility());

        RecyclerView grid = grid(fragment);
        // Three spans with six children make two full rows.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getChildCount());
        // Starting at MAX_VALUE lets the first rate pass, and each next rate may equal but not
        // exceed the one before it.
        double last = Double.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            View cell = grid.getChildAt(i);
            assertTrue(text(cell, R.id.name).startsWith("Game "));
            double rate = Double.parseDouble(text(cell, R.id.rate_text));
            assertTrue(rate <= last);
            last = rate;
        }
        assertTrue(tapReported(grid.getChildAt(2)));
    }

    /**
     * Loads one game of the game wall's unit for category "probe" and returns its description. A
     * preload waiting for the unit serves the load instead, with its own category ("Category 1").
     */
    private String probeGameWallUnit() {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(AdPreloader.GAME_WALL_UNIT_ID);
        // Setting the "catetory" entry to probe lets the description reveal whether this request's
        // own category served the load.
        properties.put("catetory", "probe");
        MvNativeHandler handler = new MvNativeHandler(properties, context);
        final List<Campaign> loaded = new ArrayList<>();
        handler.setAdListener(new SimpleNativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                loaded.addAll(campaigns);
            }
        });
        handler.load();
        idle();
        // get(0) throws if nothing arrived during the idle, so a load that never arrives fails the
        // test here.
        return loaded.get(0).getAppDesc();
    }

    @Test
    public void nextLoadIsServedFromThePreloadAndADestroyedPresenterDeliversNothing() {
        // Opening the wall loads, then preloads the unit (onResume).
        GameWallFragment fragment = open(Robolectric.buildActivity(GameBoostDialogActivity.class));
        GameWallPresenter presenter = GameWallPresenter.create(fragment);
        // Hiding the content first means the VISIBLE assert below can only pass if this
        // presenter's load filled the wall.
        fragment.showEmpty();
        presenter.load();
        idle();
        assertEquals(View.VISIBLE, fragment.getContentView().getVisibility());
        assertEquals(6, grid(fragment).getChildCount());
        // That load took the preload: none is left to serve the probe, which a fresh preload does.
        assertTrue(probeGameWallUnit().startsWith("Category probe"));
        // A fresh preload is waiting now, so the next probe is served from it and carries that
        // preload's category.
        AdPreloader.preload();
        assertTrue(probeGameWallUnit().startsWith("Category 1"));

        // A destroyed presenter delivers nothing.
        fragment.showEmpty();
        presenter.load();
        // destroy runs before the idle, so the load's result is still pending when the presenter
        // goes away and must not reach the fragment.
        presenter.destroy();
        idle();
        assertEquals(View.GONE, fragment.getContentView().getVisibility());
    }

    @Test
    public void wallIsHiddenUntilGamesArriveAndShowsSixCellsAtMost() {
        ActivityController<GameBoostDialogActivity> controller =
                Robolectric.buildActivity(GameBoostDialogActivity.class).create().start();
        GameWallFragment fragment = (GameWallFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.game_wall_container);
        assertEquals("launcher", fragment.getEntry());
        assertEquals(View.GONE, fragment.getContentView().getVisibility());

        controller.resume().visible();
        idle();
        List<Campaign> many = new ArrayList<>();
        // All nine ratings are equal, so the grid keeps input order and cuts it at six: the sixth
        // cell is Extra 5 and Extra 6 to Extra 8 never appear.
        for (int i = 0; i < 9; i++) {
            Campaign campaign = new Campaign();
            campaign.setAppName("Extra " + i);
            campaign.setRating(4.0);
            many.add(campaign);
        }
        fragment.showGames(many);
        assertEquals(6, grid(fragment).getChildCount());
        assertEquals("Extra 5", text(grid(fragment).getChildAt(5), R.id.name));

        fragment.showEmpty();
        assertEquals(View.GONE, fragment.getContentView().getVisibility());
    }

    @Test
    public void duWallWhenAdConfigSwitchesItWithRetriesOnError() {
        context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit()
                .putBoolean("baidu_ad_enabled", true).commit();
        GameWallFragment fragment = open(Robolectric.buildActivity(GameBoostDialogActivity.class));
        RecyclerView grid = grid(fragment);
        assertEquals(View.VISIBLE, fragment.getContentView().getVisibility());
        assertEquals(6, grid.getChildCount());
        double last = Double.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Commas are replaced, since the rate text may use a comma as the decimal separator.
            double rate = Double.parseDouble(text(grid.getChildAt(i), R.id.rate_text).replace(',', '.'));
            assertTrue(rate >= 4.0 && rate <= 5.0 && rate <= last);
            last = rate;
        }
        assertTrue(tapReported(grid.getChildAt(0)));

        // A presenter of the DU network takes over the fragment and hears the network's errors.
        GameWallPresenter presenter = GameWallPresenter.create(fragment);
        com.duapps.ad.c.a_2 network = (com.duapps.ad.c.a_2) presenter;
        presenter.load();
        idle();
        // A no-fill error hides the wall and retries, and the retry fills it again.
        network.a(new com.duapps.ad.a_2(1001, "no fill"));
        assertEquals(View.GONE, fragment.getContentView().getVisibility());
        idle();
        assertEquals(View.VISIBLE, fragment.getContentView().getVisibility());
        // A network error hides the wall for good.
        network.a(new com.duapps.ad.a_2(1000, "network"));
        idle();
        assertEquals(View.GONE, fragment.getContentView().getVisibility());
    }
}
