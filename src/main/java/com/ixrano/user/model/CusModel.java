/*
 * Holds the common reply envelope. Callers check getSuccess before reading getData, and the data
 * stays an untyped JSON tree so each caller can parse it into its own type.
 */
package com.ixrano.user.model;

import com.google.gson.JsonElement;

/**
 * 接口返回数据的统一外层 {errcode, message, success, data}; data 保持原始 JSON
 */
public class CusModel {
    private int errcode;
    private String message;
    private boolean success;
    private JsonElement data;

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public JsonElement getData() {
        return data;
    }
}
