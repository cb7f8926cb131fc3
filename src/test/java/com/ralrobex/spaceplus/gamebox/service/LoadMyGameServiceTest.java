package com.ralrobex.spaceplus.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMyGameServiceTest {

    @Test
    public void loadDropsUninstalledGamesAndHandsTheRestToGameBoxContext() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        GameBoxServiceTest.install(app, "com.kept.game", "Kept", false);
        GameDao dao = GameDao.getInstance(app);
        dao.insert(new GameInfo("com.kept.game", "Kept", 1), false);
        dao.insert(new GameInfo("com.gone.one", "Gone 1", 2), false);
        dao.insert(new GameInfo("com.gone.two", "Gone 2", 1), false);

        LoadMyGameService.startLoad(app);
        GameBoxServiceTest.runStarted(app, LoadMyGameService.class);

        assertEquals(1, GameBoxContext.getInstance().getGames().size());
        assertEquals("com.kept.game", GameBoxContext.getInstance().getGames().get(0).getPackageName());
        assertTrue(GameBoxContext.getInstance().isGame("com.kept.game"));
        assertFalse(GameBoxContext.getInstance().isGame("com.gone.two"));
        assertFalse(dao.contains("com.gone.one"));
        assertFalse(dao.contains("com.gone.two"));
        assertEquals(1, dao.getAll().size());
    }
}
