/*
 * Streams one URL into a file on the RxJava IO scheduler and reports to the listener through a
 * Handler on the main looper, so every listener call runs on the main thread. Each call builds its
 * own Retrofit service. Its map step copies the body in reads of up to 8192 bytes, posts progress
 * after each read, and returns the file, which the observer then posts as success. An exception
 * while copying deletes the file and is rethrown, so it reaches onError. The returned Disposable
 * stops the download.
 */
package com.norvevik.lyygame.presentation.view.update.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a file through DownloadApi into a file, and tells the listener on the main thread how
 * far it got, then the file or the failure. A partial file is deleted.
 */
public class FileDownloader {

    public static Disposable download(String url, final File file, final ProgressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The base URL is only the URL's root: a URL with a path keeps just its scheme, host and
        // port with "/". The full URL is then passed to download. HttpUrl.get throws
        // IllegalArgumentException on a malformed URL, before anything subscribes.
        DownloadApi api = new Retrofit.Builder().baseUrl(HttpUrl.get(url).resolve("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(DownloadApi.class);
        return api.download(url).subscribeOn(Schedulers.io()).map(new Function<ResponseBody, File>() {
            @Override
            public File apply(ResponseBody body) throws Exception {
                // contentLength is -1 when the length is unknown. In that case done never equals
                // total, and the last progress call carries false.
                final long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        // Each read gets its own final copy, because the runnable runs later on
                        // the main thread while read keeps growing.
                        final long done = read;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(done, total, done == total);
                            }
                        });
                    }
                } catch (Exception e) {
                    // The streams are already closed here, because try-with-resources closes them
                    // before the catch block runs. Rethrowing turns the error into onError.
                    file.delete();
                    throw e;
                }
                return file;
            }
        }).subscribeWith(new DisposableObserver<File>() {
            @Override
            public void onNext(final File downloaded) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(downloaded);
                    }
                });
            }

            /** A download disposed mid-way fails its read: that ends quietly. */
            @Override
            public void onError(final Throwable e) {
                if (isDisposed()) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
