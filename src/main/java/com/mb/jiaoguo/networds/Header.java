/*
 * Builds the header map for one API request and signs it with an MD5 digest. Each constructor
 * takes the time, stores any body or parameter map, calls getsignPost, and then fills hashMap,
 * which callers read through getHashMap. getsignPost reads ContentType, reqData, paraMap and
 * timestamp, so all of them must be set before it runs. A non-empty ContentType signs a JSON body.
 * The two map constructors leave ContentType empty, so they sign the sorted parameters instead.
 */
package com.mb.jiaoguo.networds;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.utils.ToolUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Header<T> {
    /**
     * Starts empty. The four constructors without a map set it to application/json, and the two
     * map constructors keep it empty. An empty value sends getsignPost to the parameter branch,
     * and hashMap then gets an empty ContentType entry.
     */
    private String ContentType = "";
    private String appId = Constants.APPID;
    private String channelId = "294818044918763520";
    /**
     * Appended last as key=... in every signed string but never put into hashMap, so it reaches
     * only the digest.
     */
    private String privateKey = "YOUR_PRIVATE_KEY";
    private String timestamp;
    private T reqData;
    private Map<String, String> paraMap;
    private Map<String, String> hashMap;
    /**
     * Holds the token with a "Bearer " prefix; it goes into hashMap but is never part of the
     * signed string.
     */
    private String Authorization;
    private String sign;

    public Header() {
        ContentType = "application/json";
        hashMap = new HashMap<>();
        // Keeps the first ten digits of the millisecond clock, that is whole seconds:
        // "1234567890123" becomes "1234567890". It must be set before getsignPost, which embeds
        // it.
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // reqData is still null here, so the signed body part is empty and the string starts
        // "json=&appId=".
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    public Header(T reqData) {
        ContentType = "application/json";
        hashMap = new HashMap<>();
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // Assigned before signing; if the order were swapped, the body would be signed as empty
        // while a real body is sent.
        this.reqData = reqData;
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    public Header(String Authorization) {
        ContentType = "application/json";
        hashMap = new HashMap<>();
        this.Authorization = "Bearer " + Authorization;
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("Authorization", this.Authorization);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    public Header(String Authorization, T reqData) {
        ContentType = "application/json";
        hashMap = new HashMap<>();
        this.Authorization = "Bearer " + Authorization;
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        this.reqData = reqData;
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("Authorization", this.Authorization);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    public Header(String Authorization, Map<String, String> parater) {
        // Stored before getsignPost. ContentType keeps its empty initial value, so this header is
        // signed from the sorted map.
        paraMap = parater;
        hashMap = new HashMap<>();
        this.Authorization = "Bearer " + Authorization;
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("Authorization", this.Authorization);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    public Header(Map<String, String> parater) {
        paraMap = parater;
        hashMap = new HashMap<>();
        timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        sign = getsignPost();
        hashMap.put("timestamp", timestamp);
        hashMap.put("appId", appId);
        hashMap.put("channelId", channelId);
        hashMap.put("ContentType", ContentType);
        hashMap.put("sign", sign);
        hashMap.put("version", ToolUtils.getAppVersion(false));
    }

    /**
     * Returns the field itself, so entries a caller adds or removes change this header's map.
     */
    public Map<String, String> getHashMap() {
        return hashMap;
    }

    /**
     * Formats the current time in the default time zone; the result is not put into hashMap or the
     * signature.
     */
    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Returns the lowercase hex MD5 of the built string. The JSON branch signs
     * "json=<body>&appId=..&channelId=..&version=..&timestamp=..&key=..".
     */
    public String getsignPost() {
        String md5sign = "";
        // An empty ContentType means the request is signed from the sorted parameter map
        if (!TextUtils.isEmpty(ContentType) || ContentType.equals("application/json")) {
            // With no body, "json=" is followed directly by "&appId=".
            if (reqData == null) {
                md5sign += "json=" + "&appId=" + appId + "&channelId=" + channelId + "&version=" + ToolUtils.getAppVersion(false) +
                        "&timestamp=" + timestamp + "&key=" + privateKey;
            } else {
                // The body is serialized by getGson, so the signed text matches that serializer's
                // output exactly.
                md5sign += "json=" + getGson(reqData) + "&appId=" + appId + "&channelId=" + channelId + "&version=" + ToolUtils.getAppVersion(false) +
                        "&timestamp=" + timestamp + "&key=" + privateKey;
            }
        } else {
            // A null map yields an empty sign with no digest computed.
            if (paraMap == null) {
                return "";
            }
            LinkedHashMap<Object, String> sortpara = new LinkedHashMap<>();
            // Arrays.sort orders the keys by natural order, so they must be mutually comparable
            // Strings; the LinkedHashMap then keeps that order. For example, {b=2, a=1} gives
            // "a=1&b=2".
            Object[] key_arr = paraMap.keySet().toArray();               //将map中的key放到数组中
            Arrays.sort(key_arr);                              //按照key排序
            for (Object key : key_arr) {                                //循环读取key
                sortpara.put(key, paraMap.get(key));       //根据key从map中取值，写到linkHashMap中
            }
            Iterator<Map.Entry<Object, String>> iter = sortpara.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Object, String> entry = iter.next();
                String key = (String) entry.getKey();
                String val = entry.getValue();
                // Only the first pair goes without a leading "&". Values are joined as-is, so a
                // null value appears as the text "null".
                if (TextUtils.isEmpty(md5sign)) {
                    md5sign += key + "=" + val;
                } else {
                    md5sign += "&" + key + "=" + val;
                }
            }
            // An empty map leaves no pairs, so the string starts "appId=" instead of "&appId=".
            if (TextUtils.isEmpty(md5sign)) {
                md5sign += "appId=" + appId + "&channelId=" + channelId + "&version=" + ToolUtils.getAppVersion(false) +
                        "&timestamp=" + timestamp + "&key=" + privateKey;
            } else {
                md5sign += "&appId=" + appId + "&channelId=" + channelId + "&version=" + ToolUtils.getAppVersion(false) +
                        "&timestamp=" + timestamp + "&key=" + privateKey;
            }
        }
        return Header.getMd5(md5sign);
    }


    /**
     * Hashes the platform default charset bytes of the text. Each byte is made unsigned and padded
     * to two hex digits, so -1 becomes 255 and then "ff", and 10 becomes "0a", giving 32
     * characters. Returns null if MD5 is unavailable.
     */
    private static String getMd5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getGson(Object t) {
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        return gb.create().toJson(t);
    }


}
