/*
 * Sends one file as a multipart form post to the picture upload address and relays progress and
 * the result to an UploadCallback, with a fixed tag and request code. upload builds the form
 * fields auth, action and userfile, wraps the body together with this object, and queues the call
 * asynchronously. onFailure or onResponse therefore arrive later on an OkHttp thread. The
 * overridden b, c and d methods pass counts to the listener as a percentage, a start notice and an
 * end notice.
 */
package com.ixrano.user.network;

import com.ixrano.user.callback.UploadCallback;
import com.ixrano.user.util.ApiUrls;
import com.ixrano.user.util.MimeTypeUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader extends cn.a.a.a.b.a.a_2 implements Callback {
    private UploadCallback listener; // 回调
    private int requestCode = -1; // 标记请求


    private String tag;

    /**
     * Static, so each new uploader replaces the client shared by all instances; calls already
     * queued keep the client they were made with.
     */
    private static OkHttpClient client; // 网络请求句柄

    public FileUploader(UploadCallback listener, int requestId, String tag) {
        this.listener = listener;
        this.tag = tag;
        this.requestCode = requestId;
        // Connect, read and write timeouts are each 1000 minutes.
        client = new OkHttpClient.Builder()//
                      .connectTimeout(1000, TimeUnit.MINUTES)
                      .readTimeout(1000, TimeUnit.MINUTES)
                      .writeTimeout(1000, TimeUnit.MINUTES)
                      .build();
    }

    /**
     * @param f
     * @param action
     */
    public void upload(final File f, String action) {
        // The content type is chosen from the file path; the file's bytes are read from disk when
        // the request body is written.
        String mimeType = MimeTypeUtil.getMimeType(f.getAbsolutePath());
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), f); // 构建body
        RequestBody requestBody = new MultipartBody.Builder()
                                          .setType(MultipartBody.FORM)
                                          .addFormDataPart("auth", "YOUR_UPLOAD_AUTH_TOKEN")
                                          .addFormDataPart("action", action)
                                          .addFormDataPart("userfile", f.getName(), fileBody)
                                          .build();
        Request request = new Request.Builder()//
                .url(ApiUrls.getPicUrl())//
                .post(cn.a.a.a.a.a_2.a(requestBody, this))//
                .build();

        // enqueue returns at once; results come back through onFailure and onResponse on this
        // object.
        client.newCall(request).enqueue(this);
    }
    /**
     * 上传进度的回调
     *
     * @param current
     * @param total
     * @param isUploadComplete
     */
    @Override
    public void b(long current, long total, boolean isUploadComplete) {
        // Turns byte counts into a whole percentage with integer division: 512 of 2048 gives 51200
        // / 2048 = 25.
        if (listener != null) {
            listener.imgProgress((int) (current * 100 / total), tag);
        }
    }

    /**
     * 请求前的回调
     *
     * @param current
     * @param total
     * @param isUploadComplete
     */
    @Override
    public void c(long current, long total, boolean isUploadComplete) {
        // The superclass handler runs before the listener hears of the start.
        super.c(current, total, isUploadComplete);
        if (listener != null) {
            listener.imgStart(current, total, isUploadComplete, tag);
        }
    }

    /**
     * 请求完成的回调
     *
     * @param current
     * @param total
     * @param isUploadComplete
     */
    @Override
    public void d(long current, long total, boolean isUploadComplete) {
        // The superclass handler runs before the listener hears of the end.
        super.d(current, total, isUploadComplete);
        if (listener != null) {
            listener.imgEnd(current, total, isUploadComplete, tag);
        }
    }

    /**
     * @param call
     * @param e
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures are passed through unchanged, with the tag.
        if (listener != null) {
            listener.netFail(call, e, tag);
        }
    }

    /**
     * @param call
     * @param response
     * @throws IOException
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any HTTP response, including an error status, is reported as netSuccess with the
        // requestCode given at construction; the body is left unread here for the listener.
        if (listener != null) {
            listener.netSuccess(response, requestCode, tag);
        }
    }
}
