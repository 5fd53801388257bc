/*
 * Singleton that sends the app's API requests and file transfers. postRequest serializes a request
 * object, wraps it with the action through ApiRequestParams, encrypts it with the RSA public key,
 * Base64- and URL-encodes it, and posts it to the API base address for a CusModelCallback to
 * decode. uploadFile hands each file to a new FileUploader. downloadFile saves a URL to a path and
 * reports progress and errors to a Handler as messages.
 */
package com.ixrano.user.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixrano.user.callback.UploadCallback;
import com.ixrano.user.crypto.Base64Codec;
import com.ixrano.user.util.ApiRequestParams;
import com.ixrano.user.util.ApiUrls;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.RsaUtil;
import com.ixrano.user.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 
 * 基于okhttp的网络请求工具类
 * @Description: 基于okhttp的网络请求工具类
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * 生成POST请求的JSON参数文本
     *
     * @param action
     * @param params
     * @return
     */
    public String buildParamsJson(String action, String params) {
        // The map built by ApiRequestParams for this action and payload is serialized to JSON with
        // Gson.
        Map<String, String> map = ApiRequestParams.getInstance().buildParams(action, params);
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * 上传文件
     *
     * @param callback
     * @param f
     * @param action
     * @param tag
     */
    public void uploadFile(final UploadCallback callback, final File f, String action, final String tag) {
        try {
            Log.e("file", f.getAbsolutePath() + "");
            // A new uploader is made per file, always with request code 1, so only the tag tells
            // uploads apart in the callback.
            FileUploader uploader = new FileUploader(callback, 1, tag);
            uploader.upload(f, action);
        } catch (Exception e) {
            // Exceptions thrown while building or queueing are only printed, and the callback is
            // not told.
            e.printStackTrace();
        }
    }

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new HttpClient();

        }
        return instance;
    }

    /**
     * 普通的post请求
     * @param callback
     * @param object
     * @param action
     */
    public void postRequest(CusModelCallback callback, Object object, String action) {
        try {
            String json = JsonUtil.toJson(object);
            // The object's JSON is passed as a string to buildParamsJson, which returns the JSON
            // of the wrapper map.
            json = buildParamsJson(action, json);
            // getBytes uses the platform default charset, the same charset CusModelCallback uses
            // to decode responses.
            byte[] encodeBytes = json.getBytes();

            // RSA公钥加密
            encodeBytes = RsaUtil.encryptByPublicKey(encodeBytes);

            // 加密String
            String enCodeJson = Base64Codec.encode(encodeBytes);

            // The action doubles as the request tag. If an exception is thrown before this call,
            // it is printed and the callback is never called.
            OkHttpUtils.postString().url(ApiUrls.getApiBaseUrl())
                      .mediaType(MediaType.parse("application/json; charset=utf-8"))
                      .content(URLEncoder.encode(enCodeJson, "UTF-8")).tag(action).build()
                      .execute(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载二进制文件
     * @param path
     * @param filename
     * @param url
     * @param handler
     */
    public void downloadFile(final String path, final String filename, final String url,
                                final Handler handler) {
        // A blank URL returns without sending any Handler message.
        if (StringUtil.isBlank(url)) {
            return;
        }
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, filename) {
            @Override
            public void inProgress(final float progress, final long total)
            {
                if (handler != null)
                {
                    // arg2 holds the total size and arg1 the bytes so far, both as ints; what is 2
                    // only when progress is exactly 1.0, otherwise 1. For example, total 2000 at
                    // progress 0.25 gives arg1 500, arg2 2000 and what 1.
                    Message msg = handler.obtainMessage();
                    msg.arg2 = (int) total;// 总大小
                    msg.arg1 = (int) (total * progress);// 当前大小
                    msg.what = (progress - 1.0f == 0.0f) ? 2 : 1;
                    handler.sendMessage(msg);
                }
            }


            @Override
            public void onError(Call call, Exception e)
            {
                if (handler != null)
                {
                    Message msg = handler.obtainMessage();
                    // what 0 marks a failed download.
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }

            public void onDownloaded(File response) {
            }

            @Override
            public void onResponse(Object response) {
                onDownloaded((File) response);
            }
        });
    }

}
