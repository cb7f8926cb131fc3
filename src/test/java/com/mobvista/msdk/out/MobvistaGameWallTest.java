package com.mobvista.msdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralrobex.spaceplus.gamebox.ad.mobvista.AdPreloader;
import com.ralrobex.spaceplus.gamebox.feature.gamewall.GameWallContract;
import com.ralrobex.spaceplus.gamebox.feature.gamewall.GameWallPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobvistaGameWallTest {

    /** The game wall's view side, as GameWallFragment plays it. */
    private static class WallView implements GameWallContract.View2 {
        final List<List> shown = new ArrayList<>();
        int empty;
        boolean active = true;

        public void showGames(List list) { shown.add(list); }
        public void showEmpty() { empty++; }
        public void reportClick() { }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void setPresenter(GameWallContract.Presenter presenter) { }
        public boolean isActive() { return active; }
        public void postToUi(Runnable r) { r.run(); }
        public String getReportPageId() { return "d003"; }
        public String getEntry() { return "test"; }
    }

    @Test
    public void gameWallGetsSixRatedGamesServedFromThePreload() {
        // As GameWallFragment.onResume: the presenter loads, then the unit is preloaded.
        WallView view = new WallView();
        GameWallPresenter presenter = GameWallPresenter.create(view);
        presenter.load2();
        AdPreloader.preload();
        assertEquals(6, MvNativeHandler.getPreloadedCount(AdPreloader.GAME_WALL_UNIT_ID));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, view.shown.size());
        List<Campaign> games = view.shown.get(0);
        assertEquals(6, games.size());
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < games.size(); i++) {
            names.add(games.get(i).getAppName());
            if (i > 0) {
                assertTrue(games.get(i - 1).getRating() >= games.get(i).getRating());
            }
        }
        assertEquals(6, names.size());

        // The next load (the next resume) takes the preloaded campaigns.
        presenter.load2();
        assertEquals(0, MvNativeHandler.getPreloadedCount(AdPreloader.GAME_WALL_UNIT_ID));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.shown.size());
        assertEquals(6, view.shown.get(1).size());

        // A destroyed presenter delivers nothing.
        presenter.load2();
        presenter.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.shown.size());
        assertEquals(0, view.empty);
    }
}
