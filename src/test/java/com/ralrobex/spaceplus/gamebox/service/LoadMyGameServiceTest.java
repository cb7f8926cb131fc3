/*
 * Checks that LoadMyGameService reconciles GameDao with the installed packages, and leaves the
 * database alone when the package query fails. Each test stores games, starts the load through
 * startLoad, and runs the queued intent synchronously via GameBoxServiceTest.runStarted. The
 * results are then read from GameBoxContext's game list and from GameDao.
 */
package com.ralrobex.spaceplus.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoadMyGameServiceTest {

    @Test
    public void loadDropsUninstalledGamesAndHandsTheRestToGameBoxContext() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // Only com.kept.game is installed; the two com.gone entries are stored but absent from the
        // package manager.
        GameBoxServiceTest.install(app, "com.kept.game", "Kept", false);
        GameDao dao = GameDao.getInstance(app);
        dao.insert(new GameInfo("com.kept.game", "Kept", 1), false);
        dao.insert(new GameInfo("com.gone.one", "Gone 1", 2), false);
        dao.insert(new GameInfo("com.gone.two", "Gone 2", 1), false);

        LoadMyGameService.startLoad(app);
        GameBoxServiceTest.runStarted(app, LoadMyGameService.class);

        // GameBoxContext receives only games whose package is still installed, and isGame answers
        // from that same list.
        assertEquals(1, GameBoxContext.getInstance().getGames().size());
        assertEquals("com.kept.game", GameBoxContext.getInstance().getGames().get(0).getPackageName());
        assertTrue(GameBoxContext.getInstance().isGame("com.kept.game"));
        assertFalse(GameBoxContext.getInstance().isGame("com.gone.two"));
        // Uninstalled games are deleted from the database as well as left out of the list.
        assertFalse(dao.contains("com.gone.one"));
        assertFalse(dao.contains("com.gone.two"));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void failedPackageQueryDeletesNoStoredGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        GameBoxServiceTest.install(app, "com.kept.game", "Kept", false);
        GameDao dao = GameDao.getInstance(app);
        dao.insert(new GameInfo("com.kept.game", "Kept", 1), false);

        // The package manager fails, as a binder call can on a device with many apps.
        Field shared = BaseApplication.class.getDeclaredField("sContext");
        shared.setAccessible(true);
        shared.set(null, new ContextWrapper(app) {
            @Override
            public PackageManager getPackageManager() {
                throw new RuntimeException("binder transaction failed");
            }
        });
        try {
            LoadMyGameService.startLoad(app);
            GameBoxServiceTest.runStarted(app, LoadMyGameService.class);
        } finally {
            // Restoring the real application in finally keeps the broken context from reaching
            // later tests even when runStarted throws.
            shared.set(null, app);
        }

        // A failed query must not be read as "nothing installed", so the stored game survives.
        assertTrue(dao.contains("com.kept.game"));
        assertEquals(1, dao.getAll().size());
    }
}
