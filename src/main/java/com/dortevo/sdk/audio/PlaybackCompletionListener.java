/*
 * Attached by AudioController.startPlayback to each new player. On completion it fires and clears
 * the controller's shared callback, so a later stopPlayback won't fire it again; the player itself
 * is released only by stopPlayback.
 */
package com.dortevo.sdk.audio;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioController controller;

    public PlaybackCompletionListener(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (controller.playCallback != null) {
            controller.playCallback.onFinish();
            controller.playCallback = null;
        }
    }
}
