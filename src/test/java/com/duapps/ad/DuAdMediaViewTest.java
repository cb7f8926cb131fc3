/*
 * Checks how DuAdMediaView binds an ad loaded through AdLoader2 and relays media events to its
 * MediaEventListener. The load helper starts an AdLoader2 for a placement, records each loader
 * callback as a string in the shared events list and idles the main looper so the load has
 * finished before it returns. Tests compare events against exact expected lists, so order matters
 * as well as content. One test follows a video ad from binding through event forwarding to a
 * second bind; the other covers a null loader and a failed load.
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuAdMediaViewTest {
    /**
     * A fresh list per test; callbacks from the loader and from the view are appended in arrival
     * order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /** A loaded AdLoader2; the placement's last digit picks the stand-in's channel (3: a Facebook video ad). */
    private AdLoader2 load(int placementId) {
        AdLoader2 loader = new AdLoader2(app, placementId, 1, "native");
        loader.setListener(new AdLoadListener() {
            @Override
            public void onError(AdLoader2 adLoader, AdError error) {
                events.add("error " + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(AdLoader2 adLoader) {
                events.add("loaded");
            }

            @Override
            public void onClick(AdLoader2 adLoader) {
                events.add("click");
            }
        });
        loader.load();
        // Idling runs the queued load so onAdLoaded or onError is already recorded when the loader
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void bindsFacebookAdIntoMediaViewAndForwardsItsEvents() throws Exception {
        // Placement 8003 must yield a loader of channel type 2 before the view is bound.
        AdLoader2 loader = load(8003);
        assertEquals(2, loader.getAdChannelType());
        final DuAdMediaView view = new DuAdMediaView(app);
        view.setListener(new MediaEventListener() {
            // Checks that each callback's view argument is the bound view, so a callback with the
            // wrong source shows up as "wrong view" in the sequence.
            private void add(DuAdMediaView v, String event) {
                events.add(v == view ? event : "wrong view");
            }

            @Override
            public void onVolumeChange(DuAdMediaView v, float volume) {
                add(v, "volume " + volume);
            }

            @Override
            public void onPause(DuAdMediaView v) {
                add(v, "pause");
            }

            @Override
            public void onPlay(DuAdMediaView v) {
                add(v, "play");
            }

            @Override
            public void onExitFullscreen(DuAdMediaView v) {
                add(v, "exit");
            }

            @Override
            public void onEnterFullscreen(DuAdMediaView v) {
                add(v, "enter");
            }

            @Override
            public void onComplete(DuAdMediaView v) {
                add(v, "complete");
            }

            @Override
            public void onFullscreenBackground(DuAdMediaView v) {
                add(v, "background");
            }

            @Override
            public void onFullscreenForeground(DuAdMediaView v) {
                add(v, "foreground");
            }
        });
        // Autoplay is turned on before setNativeAd, so the first bind already starts playback.
        view.setAutoPlay(true);
        view.setNativeAd(loader);
        // set before the first bind, autoplay starts the video ad: its play event reaches the DU listener
        shadowOf(Looper.getMainLooper()).idle();
        // Binding adds exactly one child, the MediaView hosting the ad, and leaves the view
        // visible.
        assertEquals(1, view.getChildCount());
        MediaView media = (MediaView) view.getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Arrays.asList("loaded", "play"), events);

        // the stand-in fires no other media event, so its set listener is driven directly
        MediaViewListener forward = null;
        // The MediaView keeps the listener that DuAdMediaView registered in a private field;
        // reflection finds it by type, and if several fields match, the last one wins.
        for (Field f : MediaView.class.getDeclaredFields()) {
            if (f.getType() == MediaViewListener.class) {
                f.setAccessible(true);
                forward = (MediaViewListener) f.get(media);
            }
        }
        events.clear();
        // Each of the eight callbacks fires once with the MediaView as source; the expected list
        // requires each to map to the DU listener method of the same name, in call order, with the
        // volume carried through.
        forward.onVolumeChange(media, 0.5f);
        forward.onPause(media);
        forward.onPlay(media);
        forward.onExitFullscreen(media);
        forward.onEnterFullscreen(media);
        forward.onComplete(media);
        forward.onFullscreenBackground(media);
        forward.onFullscreenForeground(media);
        assertEquals(Arrays.asList("volume 0.5", "pause", "play", "exit", "enter", "complete", "background",
                "foreground"), events);

        // a second bind reuses the media view
        view.setNativeAd(loader.getNativeAd());
        // Same single child and same instance: binding through the ad object rather than the
        // loader does not add a second MediaView.
        assertTrue(view.getChildCount() == 1 && view.getChildAt(0) == media);
    }

    @Test
    public void viewWithoutAdIsHidden() {
        DuAdMediaView noLoader = new DuAdMediaView(app);
        // The cast picks the AdLoader2 overload of setNativeAd, since a bare null would be
        // ambiguous.
        noLoader.setNativeAd((AdLoader2) null);
        DuAdMediaView unfilled = new DuAdMediaView(app);
        // Placement 0 fails to load, and the only event recorded is error 1001, with no loaded
        // event.
        AdLoader2 failed = load(0);
        unfilled.setNativeAd(failed);
        assertEquals(Arrays.asList("error 1001"), events);
        assertEquals(View.GONE, noLoader.getVisibility());
        // Both views end hidden, and the view given the failed loader gets no child.
        assertEquals(View.GONE, unfilled.getVisibility());
        assertEquals(0, unfilled.getChildCount());
    }
}
