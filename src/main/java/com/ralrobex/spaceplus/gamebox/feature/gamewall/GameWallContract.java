/*
 * Pairs the game-wall presenter, which loads ads and binds each one into an adapter cell, with the
 * view it drives, which shows games or an empty state, reports clicks and supplies a Context.
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import android.content.Context;

import com.ralrobex.spaceplus.gamebox.feature.BasePresenter;
import com.ralrobex.spaceplus.gamebox.feature.BaseView;

import java.util.List;

public interface GameWallContract {
    interface Presenter extends BasePresenter {
        View2 getView();

        void load();

        void loadAd();

        void bindItem(GameWallAdapter.ItemHolder itemHolder, Object item, boolean isTopOne);

    }

    interface View2 extends BaseView<Presenter> {
        void showGames(List list);

        void showEmpty();

        void reportClick();

        Context getContext();
    }

}
