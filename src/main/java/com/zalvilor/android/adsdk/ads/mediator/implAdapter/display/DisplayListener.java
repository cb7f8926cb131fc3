/*
 * Routes every callback from the single SDK listener registered through a_2.b() to any number of
 * b_2 listeners kept under string ids. setListener creates and registers the forwarding listener
 * on first use, then stores the caller's listener under its id. removeListener drops an id; once
 * the map is empty it calls a_2.b().j() and clears mListener, so the next setListener registers a
 * new forwarder. All state is static and shared by every caller in the process. Each forwarded
 * event runs the superclass method first and then calls the same method on every stored listener,
 * in HashMap iteration order (not registration order).
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.display;

import io.display.sdk.a_2;
import io.display.sdk.ads.a.h_2;
import io.display.sdk.b_2;

import java.util.HashMap;
import java.util.Map;

public class DisplayListener {
    /**
     * The one forwarder handed to the SDK. It is null before the first setListener and again after
     * the last removeListener empties the map.
     */
    private static b_2 mListener;
    /**
     * Holds at most one listener per id. Registering again under an id replaces the earlier
     * listener.
     */
    private static Map<String,b_2> listeners = new HashMap<>();

    //声明listener
    public static void setListener(b_2 listener,String id){
        // Runs before the map is touched, and does nothing once mListener exists. Many setListener
        // calls therefore still register only one forwarder with the SDK.
        initMyListener();
        if (listeners==null){
            listeners = new HashMap<String, b_2>();
        }

        // Drops any existing entry for this id so the new listener takes its place.
        if (listeners.containsKey(id)){
            listeners.remove(id);
        }
        listeners.put(id,listener);
    }

    public static void removeListener(String id){
        if (listeners!=null&&listeners.containsKey(id)){
            listeners.remove(id);
        }
        // Also true when the id was never present and the map was already empty. Example:
        // setListener(l, "a") then removeListener("a") leaves size 0, so j() runs and mListener is
        // reset; a later setListener registers a fresh forwarder.
        if (listeners==null||listeners.size()<=0){
            a_2.b().j();
            mListener = null;
        }
    }

    // Registers a single SDK listener that forwards every event to all registered listeners.
    private static void initMyListener(){
        // Guards against creating and registering a second forwarder while one is live.
        if (mListener==null){
            mListener= new b_2() {
                @Override
                public void onInit() {
                    // Every handler below follows the same pattern: superclass method first, then
                    // fan-out to all listeners, skipped when the map is empty.
                    super.onInit();
                    if (listeners!=null&&listeners.size()>0){
                        // Listeners must not call setListener or removeListener from inside a
                        // callback. Changing the HashMap while its key set is being iterated
                        // throws ConcurrentModificationException.
                        for (String id :listeners.keySet()){
                            listeners.get(id).onInit();
                        }
                    }
                }

                @Override
                public void onInitError(String s) {
                    super.onInitError(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onInitError(s);
                        }
                    }
                }

                @Override
                public void onAdShown(String s) {
                    super.onAdShown(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdShown(s);
                        }
                    }
                }

                @Override
                public void onAdFailedToShow(String s) {
                    super.onAdFailedToShow(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdFailedToShow(s);
                        }
                    }
                }

                @Override
                public void onNoAds(String s) {
                    super.onNoAds(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onNoAds(s);
                        }
                    }
                }

                @Override
                public void onAdCompleted(String s) {
                    super.onAdCompleted(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdCompleted(s);
                        }
                    }
                }

                @Override
                public void onAdClose(String s) {
                    super.onAdClose(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdClose(s);
                        }
                    }
                }

                @Override
                public void onAdClick(String s) {
                    super.onAdClick(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdClick(s);
                        }
                    }
                }

                @Override
                public void onAdReady(String s) {
                    super.onAdReady(s);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            listeners.get(id).onAdReady(s);
                        }
                    }
                }

                @Override
                public void onRewardedVideoCompleted(String s, h_2.a_2 rewardData) {
                    super.onRewardedVideoCompleted(s, rewardData);
                    if (listeners!=null&&listeners.size()>0){
                        for (String id :listeners.keySet()){
                            // Every listener receives the same rewardData instance.
                            listeners.get(id).onRewardedVideoCompleted(s, rewardData);
                        }
                    }
                }
            };
            // Registration happens once per forwarder, inside the null check.
            a_2.b().a(mListener);
        }
    }
}
