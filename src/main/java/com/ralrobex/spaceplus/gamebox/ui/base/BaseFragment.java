package com.ralrobex.spaceplus.gamebox.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose content view is inflated from getLayoutId(). The "entry" argument tells where
 * the screen was opened from.
 */
public abstract class BaseFragment extends Fragment {
    private View contentView;

    protected abstract int getLayoutId();

    public abstract String getReportPageId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public String getEntry() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("entry");
    }

    /**
     * True when the fragment is shown as the second page of its screen ("second_page" argument).
     */
    public boolean isSecondPage() {
        Bundle args = getArguments();
        return args != null && args.getBoolean("second_page");
    }
}
