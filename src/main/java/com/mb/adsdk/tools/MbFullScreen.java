/*
 * Loads a full-screen ad by trying the AdModel entries in list order, choosing a platform wrapper
 * from each entry's getPlat() code and moving on to the next entry whenever that wrapper's
 * MbListener.fail fires. loadFullScreen, its fail callbacks and the postion cursor form one chain,
 * and since the cursor only grows, each entry is fetched at most once per instance. The wrapper
 * that gets built is kept in a field, so showFullScreen can call show on it and isDestroy can
 * release it; loadFullScreen has to run before showFullScreen has anything to show.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtFullScreen;
import com.mb.adsdk.gromoread.GromoreFullScreen;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.kuaisad.KsFullScreen;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTFullScreen;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

public class MbFullScreen {
    /**
     * Index of the next entry to try. Once it equals the list size, every entry has been used, and
     * the next failure goes to the listener instead of another attempt.
     */
    private int postion = 0;
    private Activity activity;
    private List<AdModel> adModelList;
    private AdModel adModel;
    private MbInsertListener mbInsertListener;
    private MbTTFullScreen mbTTFullScreen;
    private GdtFullScreen gdtFullScreen;
    private GromoreFullScreen gromoreFullScreen;
    private KsFullScreen ksFullScreen;

    public MbFullScreen(Activity activity, List<AdModel> adModelList, MbInsertListener mbInsertListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.mbInsertListener = mbInsertListener;
    }

    /**
     * Reads the entry at postion and advances the cursor before dispatching, so that fail
     * callbacks comparing size to postion can tell whether an entry remains. With three entries,
     * the first call loads index 0 and sets postion to 1. If that fails, 3 != 1, so index 1 is
     * loaded. After index 2 fails, postion is 3 and the listener gets that failure's code and
     * message. An empty list reports code 0 at once.
     */
    public void loadFullScreen() {
        if (adModelList.size() == postion) {
            mbInsertListener.onAdError(0, "无广告");
            return;
        }
        adModel = adModelList.get(postion);
        postion++;
        if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {
            // Pangolin entries wait for the init callback. The wrapper is built only in success,
            // once the SDK reports it is ready.
            MbAdSdk.TtInit(new MbInitListener() {
                @Override
                public void success() {
                    mbTTFullScreen = new MbTTFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                        @Override
                        public void fail(int code, String msg) {
                            // Cleared before the fallback call, which may assign a new wrapper.
                            mbTTFullScreen = null;
                            if (adModelList.size() == postion) {
                                mbInsertListener.onAdError(code, msg);
                            } else {
                                loadFullScreen();
                            }
                        }
                    });
                }

                // An init failure is treated like a load failure: the next entry is tried, or code
                // 0 is reported if none is left.
                @Override
                public void fail() {
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(0, "初始化失败");
                    } else {
                        loadFullScreen();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {
            // The other platforms check an MbAdSdk flag and initialise if needed, then build the
            // wrapper at once with no callback to wait for.
            if (!MbAdSdk.gdtInit) {
                MbAdSdk.GdtInit();
            }
            gdtFullScreen = new GdtFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gdtFullScreen = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadFullScreen();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {
            // GroMore is optional and is detected by class name. Without it, the entry is skipped
            // like a failure, and the return keeps later lines from reaching the GroMore wrapper.
            boolean classExist = ToolUtils.isClassExist("com.bytedance.msdk.api.v2.GMMediationAdSdk");
            if (!classExist) {
                if (adModelList.size() == postion) {
                    mbInsertListener.onAdError(0, "没有集成gromore");
                } else {
                    loadFullScreen();
                }
                return;
            }
            if (!MbAdSdk.gromoreInit) {
                MbAdSdk.GromoreInit();
            }
            gromoreFullScreen = new GromoreFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gromoreFullScreen = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadFullScreen();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {
            if (!MbAdSdk.kuaisInit) {
                MbAdSdk.KuaiSInit();
            }
            ksFullScreen = new KsFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    ksFullScreen = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadFullScreen();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {
        }
    }
    /**
     * Calls show on every wrapper field that is set. Each fail callback here clears its own field,
     * so a wrapper whose load failed is not shown.
     */
    public void showFullScreen(){
        if (mbTTFullScreen != null){
            mbTTFullScreen.show(activity);
        }
        if (gdtFullScreen != null){
            gdtFullScreen.show(activity);
        }
        if (gromoreFullScreen != null){
            gromoreFullScreen.show(activity);
        }
        if (ksFullScreen != null){
            ksFullScreen.show(activity);
        }
    }

    /**
     * Releases each wrapper and nulls its field, so a later showFullScreen does nothing until
     * loadFullScreen runs again.
     */
    public void isDestroy() {
        if (mbTTFullScreen != null) {
            mbTTFullScreen.isDestroy();
            mbTTFullScreen = null;
        }

        if (gdtFullScreen != null) {
            gdtFullScreen.isDestroy();
            gdtFullScreen = null;
        }
        if (gromoreFullScreen != null) {
            gromoreFullScreen.isDestroy();
            gromoreFullScreen = null;
        }
        if (ksFullScreen != null) {
            ksFullScreen.isDestroy();
            ksFullScreen = null;
        }
    }
}
