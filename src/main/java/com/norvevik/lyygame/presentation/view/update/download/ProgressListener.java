package com.norvevik.lyygame.presentation.view.update.download;

import java.io.File;

public interface ProgressListener {
    void onSuccess(File file);
    /**
     * Reports bytes received so far against the expected total; the meaning of the boolean is left
     * to the implementation that calls it.
     */
    void onProgress(long progress,long total,boolean id);
    void onFailure(Throwable e);
}
