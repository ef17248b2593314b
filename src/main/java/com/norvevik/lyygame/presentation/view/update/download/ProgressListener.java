package com.norvevik.lyygame.presentation.view.update.download;

import java.io.File;

public interface ProgressListener {
    void onSuccess(File file);
    /**
     * Reports bytes received so far against the expected total; done is true once all of total
     * has come.
     */
    void onProgress(long progress,long total,boolean done);
    void onFailure(Throwable e);
}
