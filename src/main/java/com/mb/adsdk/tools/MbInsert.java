/*
 * Loads an ad by trying AdModel entries in list order, choosing a wrapper from each entry's
 * getPlat() code and advancing to the next entry when that wrapper's MbListener.fail fires.
 * AdEnum.Pangolin entries reuse MbTTFullScreen and AdEnum.GroMore entries use GromoreFullScreen,
 * while Translate and KuaiS get GdtInsert and KsInsert; every wrapper receives the same
 * MbInsertListener. loadInsert, its callbacks and the postion cursor form one chain, and the
 * wrapper that gets built is held in a field for showInsert and isDestroy.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtInsert;
import com.mb.adsdk.gromoread.GromoreFullScreen;
import com.mb.adsdk.gromoread.GromoreInsert;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.kuaisad.KsInsert;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTFullScreen;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

public class MbInsert {
    /**
     * Index of the next entry to try. It only grows, so each entry is fetched at most once per
     * instance.
     */
    private int postion = 0;
    private Activity activity;
    private List<AdModel> adModelList;
    private AdModel adModel;
    private MbInsertListener mbInsertListener;

    private MbTTFullScreen mbTTFullScreen;
    private GdtInsert gdtInsert;
    private GromoreInsert gromoreInsert;
    private GromoreFullScreen gromoreFullScreen;
    private KsInsert ksInsert;

    public MbInsert(Activity activity, List<AdModel> adModelList, MbInsertListener mbInsertListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.mbInsertListener = mbInsertListener;
    }

    /**
     * Takes the entry at postion and increments the cursor before dispatching, so callbacks can
     * compare size to postion to decide between retrying and reporting. With two entries where the
     * first fails, this loads index 0 and sets postion to 1. The callback sees 2 != 1 and recurses
     * into index 1, and postion becomes 2. If that also fails, the listener receives its code and
     * message. An empty list reports code 0 immediately.
     */
    public void loadInsert() {
        if (adModelList.size() == postion) {
            mbInsertListener.onAdError(0, "无广告");
            return;
        }
        adModel = adModelList.get(postion);
        postion++;
        if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {
            // Pangolin needs its SDK ready first. The wrapper is built only inside success, which
            // may run after loadInsert has returned.
            MbAdSdk.TtInit(new MbInitListener() {
                @Override
                public void success() {
                    mbTTFullScreen = new MbTTFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                        @Override
                        public void fail(int code, String msg) {
                            if (adModelList.size() == postion) {
                                mbInsertListener.onAdError(code, msg);
                            } else {
                                loadInsert();
                            }
                        }
                    });
                }

                // An init failure follows the same rule as a load failure: the next entry is
                // tried, or code 0 is reported when the list is used up.
                @Override
                public void fail() {
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(0, "初始化失败");
                    } else {
                        loadInsert();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {
            // Init is skipped when MbAdSdk already marks this platform as initialised, and the
            // wrapper is built right away.
            if (!MbAdSdk.gdtInit) {
                MbAdSdk.GdtInit();
            }
            gdtInsert = new GdtInsert(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gdtInsert = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadInsert();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {
            // The GroMore SDK is optional and is detected by class name. When it is absent, the
            // entry counts as failed, and the return stops the GroMore wrapper from being built.
            boolean classExist = ToolUtils.isClassExist("com.bytedance.msdk.api.v2.GMMediationAdSdk");
            if (!classExist) {
                if (adModelList.size() == postion) {
                    mbInsertListener.onAdError(0, "没有集成gromore");
                } else {
                    loadInsert();
                }
                return;
            }
            if (!MbAdSdk.gromoreInit) {
                MbAdSdk.GromoreInit();
            }
            // GroMore entries are loaded through the full-screen wrapper, and gromoreFullScreen is
            // the field that showInsert and isDestroy use for this platform.
            gromoreFullScreen = new GromoreFullScreen(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    gromoreFullScreen = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadInsert();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {
            if (!MbAdSdk.kuaisInit) {
                MbAdSdk.KuaiSInit();
            }
            ksInsert = new KsInsert(activity, adModel, mbInsertListener, new MbListener() {
                @Override
                public void fail(int code, String msg) {
                    ksInsert = null;
                    if (adModelList.size() == postion) {
                        mbInsertListener.onAdError(code, msg);
                    } else {
                        loadInsert();
                    }
                }
            });
        } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {
        }
    }

    /**
     * Calls show, in a fixed order, on each wrapper field that is non-null.
     */
    public void showInsert() {
        if (mbTTFullScreen != null) {
            mbTTFullScreen.show(activity);
        }
        if (gdtInsert != null) {
            gdtInsert.show(activity);
        }
        if (gromoreInsert != null) {
            gromoreInsert.show(activity);
        }
        if (gromoreFullScreen != null) {
            gromoreFullScreen.show(activity);
        }
        if (ksInsert != null) {
            ksInsert.show(activity);
        }
    }
    /**
     * Calls isDestroy on the tracked wrappers and nulls their fields, so showInsert skips them
     * until loadInsert builds new ones.
     */
    public void isDestroy() {
        if (mbTTFullScreen != null) {
            mbTTFullScreen.isDestroy();
            mbTTFullScreen = null;
        }
        if (gdtInsert != null) {
            gdtInsert.isDestroy();
            gdtInsert = null;
        }
        if (gromoreFullScreen != null) {
            gromoreFullScreen.isDestroy();
            gromoreFullScreen = null;
        }
        if (ksInsert != null) {
            ksInsert.isDestroy();
            ksInsert = null;
        }
    }
}
