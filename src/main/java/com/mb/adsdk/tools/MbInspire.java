/*
 * Loads an ad by walking the AdModel entries in list order, building the wrapper that each entry's
 * getPlat() code selects and passing it the MbInspireListener. When a wrapper reports failure
 * through MbListener.fail, the next entry is loaded, or the failure is passed to the listener once
 * the list is used up. The shared postion cursor means each entry is fetched at most once per
 * instance, and the wrapper that gets built is held in a field until showInspire shows it or
 * isDestroy releases it.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtInspire;
import com.mb.adsdk.gromoread.GromoreInspire;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.kuaisad.KsInspire;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTSpire;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

public class MbInspire {
    /**
     * Index of the next entry to try. It is compared with the list size to decide whether a
     * failure ends the chain.
     */
    private int postion = 0;
    private Activity activity;
    private List<AdModel> adModelList;
    private AdModel adModel;
    private MbInspireListener mbInspireListener;
    private MbTTSpire mbTTSpire;
    private GdtInspire gdtInspire;
    private GromoreInspire gromoreInspire;
    private KsInspire ksInspire;

    public MbInspire(Activity activity, List<AdModel> adModelList, MbInspireListener mbInspireListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.mbInspireListener = mbInspireListener;
    }

    /**
     * Advances postion before dispatching, so the callbacks see the cursor past the entry being
     * tried. With three entries that all fail, indexes 0, 1 and 2 are loaded in turn. After the
     * third, postion is 3, equal to the size, so its code and message go to the listener. An empty
     * list reports code 0 without loading.
     */
    public void loadInspire() {
        if (adModelList.size() == postion) {
            mbInspireListener.onAdError(0, "无广告");
            return;
        }
        adModel = adModelList.get(postion);
        postion++;
        // 判断是哪个广告平台
        if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {
            // The wrapper is built only after the init callback reports success, so loading may
            // finish after loadInspire returns.
            MbAdSdk.TtInit(new MbInitListener() {
                @Override
                public void success() {
                    mbTTSpire = new MbTTSpire(activity, adModel, mbInspireListener, new MbListener() {
                        @Override
                        public void fail(int code, String msg) {
                            // Cleared before falling back, which may assign a new wrapper.
                            mbTTSpire = null;
                            if (adModelList.size() == postion) {
                                mbInspireListener.onAdError(code, msg);
                            } else {
                                loadInspire();
                            }
                        }
                    });
                }

                // Init failure moves to the next entry, or reports code 0 when none remain.
                @Override
                public void fail() {
                    if (adModelList.size() == postion) {
                        mbInspireListener.onAdError(0, "初始化失败");
                    } else {
                        loadInspire();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {
            // The MbAdSdk flag check avoids repeating init on later loads, and the wrapper is
            // built immediately.
            if (!MbAdSdk.gdtInit) {
                MbAdSdk.GdtInit();
            }
            gdtInspire = new GdtInspire(activity, adModel, mbInspireListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gdtInspire = null;
                    if (adModelList.size() == postion) {
                        mbInspireListener.onAdError(code, msg);
                    } else {
                        loadInspire();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {
            // GroMore is detected by class name. A missing SDK is handled like a failed entry, and
            // the return keeps the GroMore wrapper from being built.
            boolean classExist = ToolUtils.isClassExist("com.bytedance.msdk.api.v2.GMMediationAdSdk");
            if (!classExist) {
                if (adModelList.size() == postion) {
                    mbInspireListener.onAdError(0, "没有集成gromore");
                } else {
                    loadInspire();
                }
                return;
            }
            if (!MbAdSdk.gromoreInit) {
                MbAdSdk.GromoreInit();
            }
            gromoreInspire = new GromoreInspire(activity, adModel, mbInspireListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gromoreInspire = null;
                    if (adModelList.size() == postion) {
                        mbInspireListener.onAdError(code, msg);
                    } else {
                        loadInspire();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {
            if (!MbAdSdk.kuaisInit) {
                MbAdSdk.KuaiSInit();
            }
            ksInspire = new KsInspire(activity, adModel, mbInspireListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    ksInspire = null;
                    if (adModelList.size() == postion) {
                        mbInspireListener.onAdError(code, msg);
                    } else {
                        loadInspire();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {

            // A KJ entry only runs MbAdSdk.KJInit(). It builds no wrapper and has no fail
            // callback, so showInspire has nothing from it to show and the chain stops here.
            MbAdSdk.KJInit();
        }
    }

    /**
     * Calls show on every wrapper field that is set. Fail callbacks clear their own field, so a
     * failed wrapper is not shown.
     */
    public void showInspire() {
        if (mbTTSpire != null){
            mbTTSpire.show(activity);
        }
        if (gdtInspire != null){
            gdtInspire.show(activity);
        }
        if (gromoreInspire != null){
            gromoreInspire.show(activity);
        }
        if (ksInspire != null){
            ksInspire.show(activity);
        }

    }
    /**
     * Releases each wrapper and nulls its field, so showInspire does nothing until loadInspire
     * runs again.
     */
    public void isDestroy(){
        if (mbTTSpire != null) {
            mbTTSpire.isDestroy();
            mbTTSpire = null;
        }
        if (gdtInspire != null){
            gdtInspire.isDestroy();
            gdtInspire = null;
        }
        if (gromoreInspire != null){
            gromoreInspire.isDestroy();
            gromoreInspire = null;
        }
        if (ksInspire != null){
            ksInspire.isDestroy();
            ksInspire = null;
        }
    }
}
