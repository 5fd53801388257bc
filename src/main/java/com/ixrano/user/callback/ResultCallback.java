package com.ixrano.user.callback;

import com.ixrano.user.model.CusModel;

/**
 * 
 * 网络请求的回调
 * @Description: 网络请求的回调接口
 */
public interface ResultCallback {
    /**
     * 成功
     *
     * @param data
     */
    void success(CusModel data, String tag);

    /**
     * 失败
     *
     * @param data
     */
    void fail(CusModel data, String tag);

}
