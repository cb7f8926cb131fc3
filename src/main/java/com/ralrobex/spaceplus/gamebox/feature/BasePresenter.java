package com.ralrobex.spaceplus.gamebox.feature;

public interface BasePresenter {
    /**
     * Releases what the presenter loaded; called when its view goes away.
     */
    void destroy();
}
