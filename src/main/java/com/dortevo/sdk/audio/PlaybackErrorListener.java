/*
 * Attached by AudioController.startPlayback to each new player. On an error it fires and clears
 * the shared callback. Returning true marks the error as handled, so MediaPlayer does not also
 * call the completion listener.
 */
package com.dortevo.sdk.audio;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final AudioController controller;

    public PlaybackErrorListener(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (controller.playCallback != null) {
            controller.playCallback.onFinish();
            controller.playCallback = null;
        }
        return true;
    }
}
