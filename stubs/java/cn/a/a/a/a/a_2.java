// Stand-in for the upload-progress helper (working, on OkHttp 3): wraps a request body so that the bytes written are reported.
package cn.a.a.a.a;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class a_2 {

    public static RequestBody a(final RequestBody body, final cn.a.a.a.b.a.a_2 listener) {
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
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
