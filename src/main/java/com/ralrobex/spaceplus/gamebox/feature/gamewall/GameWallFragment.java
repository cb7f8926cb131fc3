/*
 * Hosts the game wall as a three-column grid whose content stays hidden until games arrive.
 * onViewCreated gets a presenter from GameWallPresenter.create, which picks an ad backend, and
 * hands it to a new adapter. Every onResume asks the presenter to load, and onDestroyView ends it.
 * The presenter calls back into showGames, showEmpty and reportClick, and reads isActive to decide
 * what to show.
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.GameBoxContext;
import com.ralrobex.spaceplus.gamebox.ad.mobvista.AdPreloader;
import com.ralrobex.spaceplus.gamebox.event.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.ui.base.BaseFragment;

import java.util.List;

public class GameWallFragment extends BaseFragment implements GameWallContract.View2 {
    private RecyclerView recyclerView;
    private GameWallAdapter adapter;
    private GameWallContract.Presenter presenter;

    /**
     * The entry string is kept in the fragment arguments under the key entry.
     */
    public static GameWallFragment newInstance(String entry) {
        GameWallFragment instance = new GameWallFragment();
        Bundle args = new Bundle();
        args.putString("entry", entry);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gameboost_fragment_gamewall;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor already calls setPresenter, so this assignment stores the
        // same instance again.
        presenter = GameWallPresenter.create(this);
        recyclerView = (RecyclerView) findView(R.id.game_wall);

        // Three columns and the adapter's six-cell cap give at most two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GameWallAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Content stays hidden and the adapter reports 0 cells for the null list until showGames
        // runs.
        getContentView().setVisibility(View.GONE);
        adapter.setItems(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // A load starts on every resume, so coming back to the screen refreshes the ads.
            presenter.load();
        }
        AdPreloader.preload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Ends the presenter together with the view its callbacks target.
            presenter.destroy();
        }
    }

    @Override
    public void showGames(List list) {
        getContentView().setVisibility(View.VISIBLE);
        adapter.setItems(list);
    }

    @Override
    public void showEmpty() {
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void reportClick() {
        // Each ad click sends two reports: one page event and one game-box event.
        FBPageEvent.simpleReport(null, getReportPageId(), "7", "3");
        GameBoxEvent.report(getEntry(), "6", null, "0", "0");
    }

    @Override
    public void setPresenter(GameWallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, and the presenters check it before
        // showing results.
        return isAdded();
    }

    @Override
    public void postToUi(Runnable r) {
        // Runs r on the UI thread by posting it to the content view's message queue.
        getContentView().post(r);
    }

    @Override
    public String getReportPageId() {
        // Picks one of three page ids: the first when the game list is empty, otherwise one of the
        // other two depending on isSecondPage.
        return GameBoxContext.getInstance().getGames().size() == 0 ? "d004" : isSecondPage() ? "d005" : "d003";
    }
}
