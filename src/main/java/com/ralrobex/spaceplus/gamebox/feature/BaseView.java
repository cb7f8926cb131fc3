/*
 * What a view gives its presenter: binding, a liveness check, posting to the UI thread and its
 * report ids.
 */
package com.ralrobex.spaceplus.gamebox.feature;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);

    boolean isActive();

    void postToUi(Runnable r);

    String getReportPageId();

    String getEntry();
}
