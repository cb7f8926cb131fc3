/*
 * Queues intents with ForegroundProcessService.start and stop and hands each to one service
 * instance built per test. Results are read from GameBoxContext.currentPackage, DailyCounter
 * counts, overlay views in the shadow window manager, toasts and started activities. Setup
 * installs the test game and one other app, stores the game in GameDao and runs the game load
 * service first. The tests cover the opening toast, limited by a gap and a daily cap; the exit
 * toast and finish dialog, which count only the current game; and the settings switches that turn
 * the box or the toast off.
 */
package com.ralrobex.spaceplus.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.config.DailyCounter;
import com.ralrobex.spaceplus.gamebox.config.GameBoxSettings;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameFinishDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The game-open guides, driven through ForegroundProcessService.start / stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundProcessServiceTest {
    static final String GAME = "com.test.game";

    Application app;
    ForegroundProcessService service;
    /**
     * The counter is a singleton whose counts belong to the day stored in the
     * gamebox_daily_counter preferences.
     */
    DailyCounter counter = DailyCounter.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        GameBoxServiceTest.install(app, GAME, "Test Game", false);
        GameBoxServiceTest.install(app, "com.other.app", "Other", false);
        GameDao.getInstance(app).insert(new GameInfo(GAME, "Test Game", 1), false);
        // The load service is started and run before the service under test is built, so the
        // inserted game is loaded first.
        LoadMyGameService.startLoad(app);
        GameBoxServiceTest.runStarted(app, LoadMyGameService.class);
        // GameBoxContext is a singleton that keeps its state between tests, so the current package
        // is cleared by hand.
        GameBoxContext.getInstance().currentPackage = null;
        service = Robolectric.buildService(ForegroundProcessService.class).create().get();
    }

    private void start(String pkg) {
        ForegroundProcessService.start(app, pkg);
        // Each intent goes straight to the one service instance, so fields such as lastToastTime
        // persist from call to call.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
    }

    private void stop(String pkg) {
        ForegroundProcessService.stop(app, pkg);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void openToastAfterTheThirdOpeningWithinTheGapAndDailyLimit() {
        // Three openings are counted as game_show but show no toast; the other app in between adds
        // nothing to game_show.
        for (int i = 0; i < 3; i++) start(GAME);
        assertEquals(0, counter.getCount("toast_show"));
        assertEquals(GAME, GameBoxContext.getInstance().currentPackage);
        start("com.other.app");
        assertEquals(3, counter.getCount("game_show"));

        // The next counted opening shows the toast as one overlay window.
        start(GAME);
        assertEquals(1, counter.getCount("toast_show"));
        assertEquals(1, windows().size());
        // within 10 seconds of the toast: not even counted as an opening
        start(GAME);
        // game_show stays at 4: the three earlier openings plus the one that showed the toast.
        assertEquals(4, counter.getCount("game_show"));

        // Tapping the overlay counts a click, opens the game box activity and removes the window.
        windows().get(0).performClick();
        assertEquals(1, counter.getCount("toast_click"));
        assertEquals(GameBoostDialogActivity.class.getName(), nextActivity());
        assertEquals(0, windows().size());

        // Resetting lastToastTime clears the gap, so the next opening may show a toast again.
        service.lastToastTime = 0;
        start(GAME);
        assertEquals(2, counter.getCount("toast_show"));
        // Five seconds later the untapped toast has been removed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(0, windows().size());
        service.lastToastTime = 0;
        // With the gap cleared again, game_show reaches 6 but toast_show stays at 2, consistent
        // with a daily cap of two toasts.
        start(GAME);
        assertEquals(6, counter.getCount("game_show"));
        assertEquals(2, counter.getCount("toast_show"));

        // a tapped toast today: no finish dialog
        stop(GAME);
        assertNull(nextActivity());
    }

    @Test
    public void exitToastAndFinishDialogCountOnlyTheCurrentGame() {
        // A stop with no current game counts no install.
        stop(GAME);
        assertEquals(0, counter.getCount("game_install"));
        // Each round raises game_install by one and leaves no current game, even though the stops
        // name another package; the repeated stop adds nothing.
        for (int i = 1; i <= 2; i++) {
            start(GAME);
            stop("com.other.app");
            stop("com.other.app");
            assertEquals(i, counter.getCount("game_install"));
            assertNull(GameBoxContext.getInstance().currentPackage);
        }
        // Stops naming another package show no exit toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The third round, which stops the game itself, shows the exit toast and opens the finish
        // dialog, each counted once.
        start(GAME);
        stop(GAME);
        assertEquals(app.getString(R.string.gameboost_exit_toast_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, counter.getCount("toast2_show"));
        assertEquals(GameFinishDialog.class.getName(), nextActivity());
        assertEquals(1, counter.getCount("dialog_show"));

        // A fourth round raises game_install to 4 but shows neither again, consistent with a cap
        // of one per day.
        start(GAME);
        stop(GAME);
        assertEquals(4, counter.getCount("game_install"));
        assertEquals(1, counter.getCount("toast2_show"));
        assertNull(nextActivity());

        // the dialog's open button goes to the game box
        GameFinishDialog dialog = Robolectric.buildActivity(GameFinishDialog.class).setup().get();
        dialog.findViewById(R.id.gameboost_finish_open).performClick();
        assertEquals(GameBoostDialogActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        // a new day starts every count from 0
        app.getSharedPreferences("gamebox_daily_counter", Context.MODE_PRIVATE).edit().putString("_day", "19700101").commit();
        assertEquals(0, counter.getCount("game_install"));
    }

    @Test
    public void switchesTurnTheGameBoxAndTheToastOff() {
        // With the box disabled, an opening sets no current game.
        app.getSharedPreferences(GameBoxSettings.PREFS, Context.MODE_PRIVATE).edit().putBoolean(GameBoxSettings.KEY_ENABLED, false).commit();
        start(GAME);
        assertNull(GameBoxContext.getInstance().currentPackage);
        app.getSharedPreferences(GameBoxSettings.PREFS, Context.MODE_PRIVATE).edit().putBoolean(GameBoxSettings.KEY_ENABLED, true)
                .putBoolean(GameBoxSettings.KEY_TOAST_ENABLED, false).commit();
        // With the box on but the toast off, five openings track the game yet count no game_show
        // and add no overlay.
        for (int i = 0; i < 5; i++) start(GAME);
        assertEquals(GAME, GameBoxContext.getInstance().currentPackage);
        assertEquals(0, counter.getCount("game_show"));
        assertEquals(0, windows().size());
    }
}
