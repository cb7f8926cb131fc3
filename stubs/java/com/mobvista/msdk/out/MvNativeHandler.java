// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.MvNativeHandler: loads native campaigns
// for one ad unit. The campaigns are made from the request's own properties (unit id, "ad_num",
// "catetory"); nothing is fetched. A unit's preloaded campaigns serve its next load. An empty unit
// id fails through onAdLoadError. Results are posted to the main thread.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {

    public static final String PROPERTIES_UNIT_ID = "unit_id";
    public static final String NO_FILL = "EXCEPTION_RETURN_EMPTY";

    private static final Map<String, List<Campaign>> preloaded = new HashMap<>();

    private final Map<String, Object> properties;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private final List<View> registeredViews = new ArrayList<>();
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    /** A fresh property map for the unit, to which the caller adds "ad_num" and "catetory". */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PROPERTIES_UNIT_ID, unitId);
        return properties;
    }

    /** Loads the unit's campaigns now and keeps them for the unit's next load(). */
    public static void preload(Map<String, Object> properties) {
        String unitId = (String) properties.get(PROPERTIES_UNIT_ID);
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        List<Campaign> campaigns = makeCampaigns(properties, 1);
        synchronized (preloaded) {
            preloaded.put(unitId, campaigns);
        }
    }

    public void addTemplate(NativeListener.Template template) {
        templates.add(template);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        String unitId = (String) properties.get(PROPERTIES_UNIT_ID);
        if (TextUtils.isEmpty(unitId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoadError(NO_FILL);
                    }
                }
            });
            return;
        }
        int fallback = templates.isEmpty() ? 1 : templates.get(0).getAdNum();
        final int template = templates.isEmpty() ? 0 : templates.get(0).getType();
        List<Campaign> campaigns;
        synchronized (preloaded) {
            campaigns = preloaded.remove(unitId);
        }
        int adNum = adNum(properties, fallback);
        if (campaigns == null || campaigns.size() < adNum) {
            campaigns = makeCampaigns(properties, fallback);
        }
        final List<Campaign> result = new ArrayList<>(campaigns.subList(0, adNum));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onAdLoaded(result, template);
                }
            }
        });
    }

    /** A tap on the view reaches the handler's listener, as set at tap time, as onAdClick. */
    public void registerView(View view, final Campaign campaign) {
        registeredViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!released && listener != null) {
                    listener.onAdClick(campaign);
                }
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    private static int adNum(Map<String, Object> properties, int fallback) {
        Object num = properties.get("ad_num");
        return num == null ? fallback : Integer.parseInt(String.valueOf(num));
    }

    private static List<Campaign> makeCampaigns(Map<String, Object> properties, int fallback) {
        String unitId = (String) properties.get(PROPERTIES_UNIT_ID);
        Object category = properties.get("catetory");
        int adNum = adNum(properties, fallback);
        List<Campaign> campaigns = new ArrayList<>();
        for (int i = 1; i <= adNum; i++) {
            Campaign campaign = new Campaign();
            campaign.setAppName("Game " + i + " of unit " + unitId);
            campaign.setAppDesc("Category " + category + ", pick " + i);
            // 3.0 to 5.0 in steps of 0.1, fixed per unit and position.
            campaign.setRating(3.0 + Math.floorMod((unitId + "#" + i).hashCode(), 21) / 10.0);
            campaigns.add(campaign);
        }
        return campaigns;
    }
}
