/*
 * Reconciles the stored game list with what is installed and posts the result. It reads every
 * installed package name, removes each GameDao entry whose package is gone, and posts the
 * remaining games in a LoadGamesEvent on EventBus.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import space.oreosupport.OreoServiceHelper;

public class LoadMyGameService extends IntentService {

    public LoadMyGameService() {
        this("LoadMyGameService");
    }

    public LoadMyGameService(String name) {
        super(name);
    }

    public static void startLoad(Context context) {
        // Registers the game list for the LoadGamesEvent posted below.
        GameBoxContext.getInstance();
        Intent service = new Intent(context, LoadMyGameService.class);
        service.setAction("ACTION_LOAD_GAME");

        OreoServiceHelper.startService(context, service);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            switch (intent.getAction()) {
                case "ACTION_LOAD_GAME":
                    // Takes GameBoxService's class lock, so a load waits for any running scan and
                    // never interleaves with its inserts.
                    synchronized (GameBoxService.class) {
                        try {
                            loadMyGames();
                        } catch (Throwable e) {
                        }
                    }
                    break;
            }
        }
    }


    private void loadMyGames() {
        List<String> pkgList = new ArrayList<>();
        List<PackageInfo> installed;
        // If reading the installed packages throws, pkgList may be partial or empty, so nothing is
        // removed and nothing is posted.
        try {
            installed = BaseApplication.getContext().getPackageManager().getInstalledPackages(0);
            // pkgList ends up holding every installed package name, system ones included.
            for (int i = 0; i < installed.size(); i++) {
                PackageInfo p = installed.get(i);
                if ((ApplicationInfo.FLAG_SYSTEM & p.applicationInfo.flags) != 0) {
                }

                pkgList.add(p.packageName);
            }
        } catch (Throwable e) {
            return;
        }

        List<GameInfo> myGames = GameDao.getInstance(BaseApplication.getContext()).getAll();

        for(int i = 0 ; i < myGames.size(); i++){
            GameInfo game = myGames.get(i);
            // pkgList is a List, so each contains call is a linear search; the cost grows with
            // installed apps times stored games.
            if(!pkgList.contains(game.getPackageName())){
                //del game
                GameDao.getInstance(BaseApplication.getContext()).delete(game.getPackageName());
                GameDao.getInstance(BaseApplication.getContext()).updateType(game.getPackageName(), -1);
                // After the removal the later elements shift down one place, so i is stepped back
                // to revisit the same index: with [A, B, C] and A uninstalled, i goes 0 to -1 to
                // 0, and B is checked next.
                myGames.remove(game);
                i--;
            }
        }

        // The event holds this same list object, not a copy, with every stored game whose package
        // is still installed.
        EventBus.getDefault().post(new LoadGamesEvent(myGames));
    }

    public class LoadGamesEvent {
        public List<GameInfo> games;

        public LoadGamesEvent(List<GameInfo> games) {
            this.games = games;
        }
    }
}
