/*
 * Read-only update reply: newest version, release notes, update mode and package address. All are
 * strings, so callers compare is_reload as text, not as a number.
 */
package com.ixrano.user.model.response;

/**
 * version.get 的结果；is_reload "1" = 强制更新，"2" = 可选更新；file 为安装包地址
 */
public class UpdateAppRes {
    private String app_version;
    private String description;
    private String is_reload;
    private String file;

    public String getApp_version() {
        return app_version;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_reload() {
        return is_reload;
    }

    public String getFile() {
        return file;
    }
}
