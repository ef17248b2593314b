/*
 * Wraps another OkHttp request body, passing its type and length straight through, and reports
 * upload progress while the delegate writes. writeTo routes the delegate's bytes through a
 * counting sink. That sink calls the listener with the running total after each chunk.
 */
package com.belritor.lyt.chat.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its listener how much of it has been written.
 */
public class LYTCountingRequestBody extends RequestBody {

    public interface Listener {
        void onRequestProgress(String key, long bytesWritten, long contentLength);
    }

    private final String key;
    private final RequestBody delegate;
    private final Listener listener;

    public LYTCountingRequestBody(String key, RequestBody delegate, Listener listener) {
        this.key = key;
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; an unknown length of -1 reaches the listener as is.
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(key, written, length);
            }
        });
        delegate.writeTo(counting);
        // The buffered wrapper holds the last bytes until it is flushed, so without this they
        // would neither reach the sink nor be counted.
        counting.flush();
    }
}
