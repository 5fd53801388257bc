/*
 * Receives a file upload's outcome and progress: the response with its request code, an I/O
 * failure, and start, percentage and end notices, each carrying the caller's tag.
 */
package com.ixrano.user.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 
 * 上传文件回调
 * @Description: 文件上传回调接口
 */
public interface UploadCallback {
    void netSuccess(Response response, int requestCodeFlag, String tag);

    void netFail(Call call, IOException e, String tag);

    void imgStart(long current, long total, boolean isUploadComplete, String tag);

    void imgProgress(int done, String tag);

    void imgEnd(long current, long total, boolean isUploadComplete, String tag);
}
