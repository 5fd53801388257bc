/*
 * Plain two-field request body built from the client type and the installed version string.
 */
package com.ixrano.user.model.request;

/**
 * version.get 的参数，登录前也会发送，所以不带会员信息
 */
public class UpdateAppReq {
    String app_type;
    String app_version;

    public UpdateAppReq(String app_type, String app_version) {
        this.app_type = app_type;
        this.app_version = app_version;
    }
}
