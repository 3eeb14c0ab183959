// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask. The real one hands the auth over to the
// Alipay app, which is not here: this one answers at once as Alipay would after the user agreed, with
// an auth code and a user id computed from the auth info's app_id and target_id.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** authInfo is the "key=url-encoded value" pairs joined by '&'. */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // isShowLoading is ignored here. The Alipay SDK uses it to decide whether to show a
        // loading view while it calls Alipay.
        Map<String, String> params = new HashMap<>();
        for (String pair : authInfo.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                try {
                    params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("memo", "");
        String appId = params.get("app_id");
        if (appId == null) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            return result;
        }
        String targetId = params.get("target_id");
        String userId = String.format("2088%012d", Math.abs((long) (appId + "/" + targetId).hashCode()));
        String authCode = String.format("%08x", (targetId + "/" + appId).hashCode());
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + authCode
                + "&user_id=" + userId);
        return result;
    }
}
