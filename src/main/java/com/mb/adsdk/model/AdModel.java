/*
 * Holds one ad slot's settings as a serializable value: the platform code, slot id, user id,
 * splash and download types and a backend URL. Callers build one per slot, often through a
 * constructor overload, and the ad loaders read it through getters; the only logic is the user id
 * fallback.
 */
package com.mb.adsdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Random;

/**
 * 配置信息Model
 */
public class AdModel implements Serializable {
    /**
     * Platform code that the loaders compare against AdEnum codes; it stays 0 when the URL-only
     * constructor is used.
     */
    private int plat;
    private String codeNo;//广告位id
    private String userId = "";//用户id
    private int splashType = 1;//开屏广告类型
    private int downType = 0;//下载类型
    private String apiUrl = "";//后台接口地址

    public AdModel() {
    }

    public AdModel(int plat, String codeNo) {
        this.plat = plat;
        this.codeNo = codeNo;
    }

    public AdModel(int plat, String codeNo, int downType) {
        this.plat = plat;
        this.codeNo = codeNo;
        this.downType = downType;
    }

    public AdModel(int plat, String codeNo, String userId) {
        this.plat = plat;
        this.codeNo = codeNo;
        this.userId = userId;
    }

    public AdModel(int plat, String codeNo, String userId, int downType) {
        this.plat = plat;
        this.codeNo = codeNo;
        this.userId = userId;
        this.downType = downType;
    }

    public AdModel(int plat, String codeNo, String userId, int splashType, int downType) {
        this.plat = plat;
        this.codeNo = codeNo;
        this.userId = userId;
        this.splashType = splashType;
        this.downType = downType;
    }

    /**
     * Only apiUrl is set, so plat stays 0, codeNo stays null and the other fields keep their
     * defaults.
     */
    public AdModel(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * 广告平台
     */
    public int getPlat() {
        return plat;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    /**
     * 广告位ID
     */
    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    /**
     * 用户ID，未设置时返回随机数
     */
    public String getUserId() {
        // TextUtils.isEmpty is true for both null and "", so a missing id yields a fresh number in
        // 0..999999999 on every call, and two calls on the same model can return different ids.
        return TextUtils.isEmpty(userId) ? String.valueOf(new Random().nextInt(1000000000)) : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 开屏广告类型
     */
    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    /**
     * 下载类型
     */
    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * 获取后台链接
     */
    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
