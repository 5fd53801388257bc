/*
 * Shared singleton that wraps an action name and an already serialized params JSON string into a
 * fresh two-key map on each call. appType is a mutable static field, not a constant.
 */
package com.ixrano.user.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：{"action": 接口名, "params": 参数 JSON}
 */
public class ApiRequestParams {
    /**
     * 客户端类型：1 = Android
     */
    public static String appType = "1";

    private static final ApiRequestParams INSTANCE = new ApiRequestParams();

    public static ApiRequestParams getInstance() {
        return INSTANCE;
    }

    public Map<String, String> buildParams(String action, String paramsJson) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("params", paramsJson);
        return map;
    }
}
