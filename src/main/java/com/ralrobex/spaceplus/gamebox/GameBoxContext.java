package com.ralrobex.spaceplus.gamebox;

import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game box's running state: the installed games that LoadMyGameService last posted and the
 * game in the foreground. A scan that finds games asks for a new load.
 */
public class GameBoxContext {
    private static GameBoxContext instance;

    /** The game ForegroundProcessService last saw start; cleared when it stops. */
    public String currentPackage;

    private volatile List<GameInfo> games = Collections.emptyList();

    public static synchronized GameBoxContext getInstance() {
        if (instance == null) {
            instance = new GameBoxContext();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    private GameBoxContext() {
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public boolean isGame(String pkg) {
        for (GameInfo game : games) {
            if (game.getPackageName().equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    public void onEvent(LoadMyGameService.LoadGamesEvent event) {
        games = Collections.unmodifiableList(new ArrayList<>(event.games));
    }

    public void onEvent(GameBoxService.ScanResultEvent event) {
        LoadMyGameService.startLoad(BaseApplication.getContext());
    }
}
