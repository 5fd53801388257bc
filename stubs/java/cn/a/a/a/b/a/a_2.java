// Stand-in for the upload-progress helper's listener (working): onProgress gets the bytes written; b (progress), c (start) and d (finish) run on the main thread.
package cn.a.a.a.b.a;

import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public void onProgress(final long current, final long total, final boolean done) {
        main.post(() -> {
            if (!started) {
                started = true;
                c(current, total, done);
            }
            b(current, total, done);
            if (done) {
                d(current, total, done);
            }
        });
    }

    public abstract void b(long current, long total, boolean done);

    public void c(long current, long total, boolean done) {
    }

    public void d(long current, long total, boolean done) {
    }
}
