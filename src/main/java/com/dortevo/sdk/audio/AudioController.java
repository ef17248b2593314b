/*
 * Singleton that plays voice clips through one MediaPlayer and keeps the MP3Recorder that records
 * them, with static recording settings beside them. startPlayback calls stopPlayback before
 * building a new player, so the earlier clip's callback fires and its player is released first.
 * The finish callback is shared with PlaybackCompletionListener and PlaybackErrorListener. Each
 * path that fires it also sets it to null, so a path that runs later finds nothing left to call.
 * getVolumeLevel turns the recorder's raw volume into a small level for display.
 */
package com.dortevo.sdk.audio;

import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;

public final class AudioController {
    private static AudioController instance = new AudioController();

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO; // 双声道
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int mode = 0;
    public MediaPlayer mediaPlayer;
    public PlayCallback playCallback;

    public MP3Recorder mp3Recorder;

    private MediaRecorder mediaRecorder = null;

    public static AudioController getInstance() {
        return instance;
    }

    private AudioController() {
    }

    public static abstract class PlayCallback {

        /**
         * 播放完毕回调
         */
        public abstract void onFinish();
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Plays the file after stopping any earlier clip; the callback runs once when it ends or fails.
     */
    public final void startPlayback(File file, PlayCallback callback) {
        // Runs before the new callback is stored, so a caller that replaces a clip first gets
        // onFinish for the old clip.
        stopPlayback();
        playCallback = callback;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On a bad path or a failed prepare, this releases the new player and fires the
            // callback stored just above, so the caller still gets onFinish.
            stopPlayback();
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        if (playCallback != null) {
            playCallback.onFinish();
            playCallback = null;
        }
        // stop is called only while playing, but reset and release run for any existing player.
        // The field is set to null inside the try, so if reset or release throws, the field keeps
        // the old player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录音
     */
    public final void stopRecording() {
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            mp3Recorder = null;
        }
    }

    /**
     * 音量等级，最小为1
     */
    public final int getVolumeLevel() {
        try {
            if (mp3Recorder != null) {
                // Integer division. For example, a volume of 0 gives 1, 1000 gives 1 + 7000/2001 =
                // 4, 2000 gives 1 + 14000/2001 = 7 and 2001 gives 8.
                return 1 + mp3Recorder.getVolume() * 7 / 2001;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
