// Stand-in for okhttputils' RequestCall (working, on OkHttp 3): sends the request and calls the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A null callback throws here, unlike okhttputils, which puts a do-nothing default
        // callback in its place.
        callback.onBefore(request);
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        fail(call, new IOException("request failed , reponse's code is : " + response.code()));
                    } else {
                        final Object result = callback.parseNetworkResponse(response);
                        main.post(() -> {
                            callback.onResponse(result);
                            callback.onAfter();
                        });
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                main.post(() -> {
                    callback.onError(call, e);
                    callback.onAfter();
                });
            }
        });
    }
}
