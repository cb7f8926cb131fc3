// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.Adapter: a third-party network that the
// SDK initialises, loads through and binds views with (AdmobNativeAdapter is one).
package com.mobvista.msdk.out;

import android.view.View;

import java.util.List;

public interface Adapter {

    boolean init(Object... params);

    boolean loadAd(AdapterListener listener);

    void registerView(Campaign campaign, View unitView);

    void registerView(Campaign campaign, View unitView, List<View> clickViews);

    void unregisterView(Campaign campaign, View unitView);

    void unregisterView(Campaign campaign, View unitView, List<View> clickViews);
}
