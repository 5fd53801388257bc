/*
 * Builds every endpoint from one base address. The base is read from system properties on each
 * call, with a local default.
 */
package com.ixrano.user.util;

/**
 * 接口地址；服务器地址取自系统属性 ixrano.api.base
 */
public class ApiUrls {

    private static String base() {
        String base = System.getProperty("ixrano.api.base", "http://localhost:8080/");
        // The trailing slash is added only when missing, so a base given with or without one
        // yields the same URLs.
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getApiBaseUrl() {
        return base() + "api";
    }

    public static String getPicUrl() {
        return base() + "upload";
    }

    /**
     * 积分商城页面
     */
    public static String getApiBackupUrl() {
        return base() + "mall";
    }
}
