/*
 * Parses the map an Alipay auth call returns: three top-level keys are copied, and the result
 * string is split into '&'-separated pairs. Only result_code and user_id are taken from those
 * pairs. A null map leaves every field null.
 */
package com.mb.jiaoguo.networds;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map returned by the Alipay AuthTask: resultStatus ("9000" = success), memo, and the
 * result string "k=v&k=v" holding result_code ("200" = success) and user_id.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String userId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        result = value(rawResult.get("result"), removeBrackets);
        memo = value(rawResult.get("memo"), removeBrackets);
        if (!TextUtils.isEmpty(result)) {
            // For example, "success=true&result_code=200&user_id=u1" gives resultCode "200" and
            // userId "u1"; other keys are ignored.
            for (String pair : result.split("&")) {
                // Pairs without '=' are skipped. The split is at the first '=', so a value may
                // itself contain '='.
                int index = pair.indexOf('=');
                if (index < 0) {
                    continue;
                }
                String key = pair.substring(0, index);
                // Only the value is stripped, not the key. If a key repeats, the last one wins.
                String val = value(pair.substring(index + 1), removeBrackets);
                if (key.equals("result_code")) {
                    resultCode = val;
                } else if (key.equals("user_id")) {
                    userId = val;
                }
            }
        }
    }

    /**
     * With removeBrackets, surrounding quotes and braces are stripped from the value.
     */
    private static String value(String raw, boolean removeBrackets) {
        // A null value is passed through unchanged.
        if (raw == null || !removeBrackets) {
            return raw;
        }
        String val = raw;
        // Strips every leading quote or brace, then every trailing one, so "{\"200\"}" becomes
        // 200. Inner quotes are kept, and a value made only of these characters becomes empty.
        while (val.length() > 0 && (val.startsWith("\"") || val.startsWith("{"))) {
            val = val.substring(1);
        }
        while (val.length() > 0 && (val.endsWith("\"") || val.endsWith("}"))) {
            val = val.substring(0, val.length() - 1);
        }
        return val;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
