/*
 * Wraps a request body so that each block written out reports the running byte count to a
 * UIProgressListener, which passes it on to the main thread.
 */
package com.calvera.baselibrary.engine.net.progress.helper;

import com.calvera.baselibrary.engine.net.progress.listener.impl.UIProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 为请求体加上上传进度
 */
public final class ProgressHelper {

    public static RequestBody addProgressRequestListener(final RequestBody body, final UIProgressListener listener) {
        if (listener == null) {
            // Without a listener there is no wrapping, and the original body is returned.
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // When the length is unknown (-1), done is never true.
                final long length = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Example: a body of length 100 written as 60 and then 40 bytes reports
                        // (60, 100, false) and then (100, 100, true).
                        listener.onProgress(written, length, written == length);
                    }
                });
                body.writeTo(counting);
                // Without this flush, bytes still held in the counting buffer would never reach
                // the sink or be counted.
                counting.flush();
            }
        };
    }
}
