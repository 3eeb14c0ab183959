/*
 * Shows a splash ad by trying a list of ad-platform configurations in order and falling back to
 * the next one whenever the current platform fails. showSplash takes the model at postion,
 * advances postion, prepares that platform's SDK if needed, and builds a platform loader. The
 * loader gets the caller's MbSplashListener for success events and an MbListener whose fail method
 * calls showSplash again. The shared postion counter moves the chain along, and the caller's
 * onAdError fires only once the list is used up.
 */
package com.mb.adsdk.tools;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtSplash;
import com.mb.adsdk.gromoread.GromoreSplash;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.kjad.MbKjSplash;
import com.mb.adsdk.kuaisad.KsSplash;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTSplash;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

public class MbSplash {
    private Activity activity;
    private List<AdModel> adModelList;
    private FrameLayout splashView;
    private MbSplashListener mSplashListener;
    /**
     * Index of the next model to try. It only grows, so after every model has been tried, further
     * showSplash calls report the no-ad error at once.
     */
    private int postion = 0;
    private MbTTSplash mbTTSplash;
    private GdtSplash gdtSplash;
    private GromoreSplash gromoreSplash;
    private KsSplash ksSplash;
    private MbKjSplash mbKjSplash;


    public MbSplash(Activity activity, List<AdModel> adModelList, FrameLayout splashView, MbSplashListener mSplashListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.splashView = splashView;
        this.mSplashListener = mSplashListener;
    }

    public void showSplash() {
        // Covers both an empty list and a used-up one: with 0 models postion is 0, so the error
        // fires before any load starts.
        if (adModelList.size() == postion) {
            mSplashListener.onAdError(0, "无广告");
            return;
        }
        AdModel adModel = adModelList.get(postion);
        // Advanced before loading so that a failure callback re-entering showSplash picks the next
        // model. For example, with 3 models a failure on the first leaves postion at 1 and index 1
        // is tried; a failure on the third finds postion equal to 3 and reports that platform's
        // own code and message.
        postion++;
        // A model whose plat matches none of the five codes starts no load and fires no callback,
        // although postion has already advanced.
        if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {
            // Pangolin initialization reports back through a callback, so the loader is built only
            // on success; an init failure is handled like a load failure and moves on.
            MbAdSdk.TtInit(new MbInitListener() {
                @Override
                public void success() {
                    mbTTSplash = new MbTTSplash(activity, adModel, splashView, mSplashListener, new MbListener() {
                        @Override
                        public void fail(int code, String message) {
                            if (adModelList.size() == postion) {
                                mSplashListener.onAdError(code, message);
                            } else {
                                showSplash();
                            }
                        }
                    });
                }

                @Override
                public void fail() {
                    if (adModelList.size() == postion) {
                        mSplashListener.onAdError(0, "初始化失败");
                    } else {
                        showSplash();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {
            if (!MbAdSdk.gdtInit) {
                // These platforms are initialized on the spot when their MbAdSdk flag is false,
                // and the loader is built right after.
                MbAdSdk.GdtInit();
            }
            gdtSplash = new GdtSplash(activity, adModel, splashView, mSplashListener, new MbListener() {
                @Override
                public void fail(int code, String message) {
                    if (adModelList.size() == postion) {
                        mSplashListener.onAdError(code, message);
                    } else {
                        showSplash();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {
            // A reflection check for the GroMore splash class skips to the next model when that
            // library is not present.
            if (!ToolUtils.isClassExist("com.bytedance.msdk.api.v2.ad.splash.GMSplashAd")) {
                if (adModelList.size() == postion) {
                    mSplashListener.onAdError(0, "没有集成gromore");
                } else {
                    showSplash();
                }
                return;
            }
            if (!MbAdSdk.gromoreInit) {
                MbAdSdk.GromoreInit();
            }
            gromoreSplash = new GromoreSplash(activity, adModel, splashView, mSplashListener, new MbListener() {
                @Override
                public void fail(int code, String message) {
                    if (adModelList.size() == postion) {
                        mSplashListener.onAdError(code, message);
                    } else {
                        showSplash();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {
            if (!MbAdSdk.kuaisInit) {
                MbAdSdk.KuaiSInit();
            }
            ksSplash = new KsSplash(activity, adModel, splashView, mSplashListener, new MbListener() {
                @Override
                public void fail(int code, String message) {
                    if (adModelList.size() == postion) {
                        mSplashListener.onAdError(code, message);
                    } else {
                        showSplash();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {
            if (!MbAdSdk.kjInit) {
                MbAdSdk.KJInit();
            }
            mbKjSplash = new MbKjSplash(activity, adModel, splashView, mSplashListener, new MbListener() {
                @Override
                public void fail(int code, String message) {
                    if (adModelList.size() == postion) {
                        mSplashListener.onAdError(code, message);
                    } else {
                        showSplash();
                    }
                }
            });
        }
    }

    /**
     * Calls isDestroy on each loader listed here that was created and nulls its field, so a repeat
     * call skips it.
     */
    public void isDestroy() {
        if (mbTTSplash != null) {
            mbTTSplash.isDestroy();
            mbTTSplash = null;
        }
        if (gdtSplash != null) {
            gdtSplash.isDestroy();
            gdtSplash = null;
        }
        if (gromoreSplash != null) {
            gromoreSplash.isDestroy();
            gromoreSplash = null;
        }
        if (mbKjSplash != null) {
            mbKjSplash.isDestroy();
            mbKjSplash = null;
        }
    }
}
