package com.duapps.ad;

/**
 * Media events of the ad shown in a {@link DuAdMediaView}.
 */
public interface MediaEventListener {
    void onVolumeChange(DuAdMediaView mediaView, float volume);

    void onPause(DuAdMediaView mediaView);

    void onPlay(DuAdMediaView mediaView);

    void onExitFullscreen(DuAdMediaView mediaView);

    void onEnterFullscreen(DuAdMediaView mediaView);

    void onComplete(DuAdMediaView mediaView);

    void onFullscreenBackground(DuAdMediaView mediaView);

    void onFullscreenForeground(DuAdMediaView mediaView);
}
