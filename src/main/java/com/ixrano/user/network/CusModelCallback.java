/*
 * Handles responses to the encrypted API posts made by HttpClient.postRequest and turns them into
 * ResultCallback calls. parseNetworkResponse reverses the request encoding: URL decoding, Base64
 * decoding, RSA decryption with the public key, then JSON parsing into a CusModel. onResponse
 * hands that model to dispatchModel, which picks success, fail or an account dialog by error code.
 * onError reports transport failures as fail with a null model.
 */
package com.ixrano.user.network;

import android.util.Log;

import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.crypto.Base64Codec;
import com.ixrano.user.fragment.BaseFragment;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.RsaUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义回调
 */
public class CusModelCallback extends Callback {
    private ResultCallback callback = null;
    private String tag = "";
    /**
     * When true, dispatchModel skips the error-message toast, but fail is still called.
     */
    private boolean suppressToast = false;
    private boolean showLoading = false;

    /**
     * 回调处理情况1：自定义网络回调处理
     *
     * @param callback
     * @param tag
     */
    public CusModelCallback(ResultCallback callback, String tag) {
        // Defaults to showing error toasts (suppressToast false), with showLoading true.
        this(callback, tag, false, true);
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * 回调处理情况2：自定义网络回调处理
     *
     * @param callback
     * @param tag
     */
    public CusModelCallback(ResultCallback callback, String tag, boolean suppressToast,
                            boolean showLoading) {
        this.callback = callback;
        this.tag = tag;
        this.suppressToast = suppressToast;
        this.showLoading = showLoading;
    }

    /**
     * 解密 http response
     *
     * @param response
     * @return
     * @throws Exception
     */
    public CusModel parseResponse(Response response) throws Exception {
        // Any exception, including a body that does not decode, decrypt or parse, is printed and
        // becomes a null return, which dispatchModel reports as fail(null, tag).
        try {
            String decodeString = URLDecoder
                    .decode(response.body().string(), "UTF-8");
            byte[] decodeBytes = Base64Codec.decode(decodeString);
            // RSA公钥解密
            decodeBytes = RsaUtil.decryptByPublicKey(decodeBytes);
            // Bytes are turned into text with the platform default charset, matching how
            // postRequest encodes requests.
            String json = new String(decodeBytes);
            return JsonUtil.fromJson(json, CusModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 处理返回数据
     *
     * @param model
     */
    public void dispatchModel(CusModel model) {
        if (model == null) {// json解析异常
            if (callback != null) {
                callback.fail(null, tag);
            }
            return;
        }
        // Only errcode 10000 counts as success; every other code goes to the dialog or failure
        // branches.
        if (model.getErrcode() == 10000) {
            if (model.getErrcode() == 10000) {
                if (callback != null) {
                    callback.success(model, tag);
                }
            }
        } else {
            // Codes 20025, 20026 and 20027 open a dialog through showFdmDialog when the callback
            // is a BaseActivity or BaseFragment. Neither success nor fail is called for these
            // codes, so any other ResultCallback gets no notice at all.
            if (callback != null && (model.getErrcode() == 20025
                    || model.getErrcode() == 20026
                    || model.getErrcode() == 20027)) {
                if (callback instanceof BaseActivity) {
                    ((BaseActivity)callback).showFdmDialog(model.getErrcode());
                } else if (callback instanceof BaseFragment) {
                    ((BaseFragment)callback).showFdmDialog(model.getErrcode());
                }
            } else if (model.getErrcode() == 20030) {
                // 20030 takes the same dialog path without a null check; instanceof is false for
                // null, so a null callback gets nothing.
                if (callback instanceof BaseActivity) {
                    ((BaseActivity)callback).showFdmDialog(model.getErrcode());
                } else if (callback instanceof BaseFragment) {
                    ((BaseFragment)callback).showFdmDialog(model.getErrcode());
                }
            } else {
                if (callback != null) {
                    callback.fail(model, tag);
                    // A toast appears only when toasts are not suppressed, the message is
                    // non-blank and the code is not 20031, 42016 or 42020. For example, errcode
                    // 42016 with a message calls fail but shows no toast.
                    if (!suppressToast && !StringUtil.isBlank(model.getMessage())) {
                        if (model.getErrcode() != 20031
                                && model.getErrcode() != 42016
                                && model.getErrcode() != 42020) {
                            ToastUtil.showLong(model.getMessage());
                        }
                    }
                }
            }

        }
    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
    }

    @Override
    public void onAfter() {
        Log.e("onAfter", "onAfter");
        super.onAfter();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onError(Call call, Exception e) {
        // Only timeouts and failed connections show a toast; any other exception is silent. Every
        // error reaches fail(null, tag), the same call as for an unreadable response.
        String msg = "";
        if (e instanceof SocketTimeoutException) {
            //请求超时
            msg = "网络连接超时";
            ToastUtil.showShortApp(msg);
        } else if (e instanceof ConnectException) {
            //无网络连接或网络不通畅
            msg = "网络连接有问题";
            ToastUtil.showShortApp(msg);
        }
        if (callback != null) {
            callback.fail(null, tag);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because parseNetworkResponse returns a CusModel or null, and null goes to
        // the fail branch.
        dispatchModel((CusModel)response);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseResponse(response);
    }

}
