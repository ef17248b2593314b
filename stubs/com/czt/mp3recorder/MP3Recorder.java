/*
 * A stand-in for com.czt.mp3recorder.MP3Recorder (not the real library, which no registry here
 * serves): it records the microphone through Android's MediaRecorder as AAC in an MPEG-4
 * container under the given file name, not as MP3.
 */
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private MediaRecorder recorder;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        // A second start makes another recorder here; the library ignores start while recording.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet; the file is then unusable.
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Loudness since the last call, 0..2000.
     */
    public int getVolume() {
        return recorder == null ? 0 : recorder.getMaxAmplitude() * 2000 / 32767;
    }
}
