/*
 * Splits a raw payment reply on semicolons and pulls out the braced values of resultStatus and
 * result. Other parts are ignored, and a null input leaves both fields null.
 */
package com.ixrano.user.crypto;

/**
 * 支付宝同步返回结果，形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            // resultStatus must be tested first. It also starts with result, so testing in the
            // other order would file its value under result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Example: the part resultStatus={9000} with key resultStatus gives the prefix
        // resultStatus={ and returns 9000. A part without the braces returns null.
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
