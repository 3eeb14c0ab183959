package com.mb.jiaoguo.networds.responses;

import java.util.List;

/**
 * The new-user gift: id is claimed through task/receive; flows are the dialog's feed ads,
 * inspires its rewarded ads.
 */
public class NewGiftResponse {

    private String id;
    private ParamsBean params;
    private List<AdResponse> flows;
    private List<AdResponse> inspires;

    public String getId() {
        return id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public List<AdResponse> getFlows() {
        return flows;
    }

    public List<AdResponse> getInspires() {
        return inspires;
    }

    /**
     * bg is the background image; js a Lottie URL when it contains "js", an image URL otherwise.
     */
    public static class ParamsBean {
        private String bg;
        /**
         * Chosen by substring, so any URL that contains "js" anywhere is treated as Lottie.
         */
        private String js;

        public String getBg() {
            return bg;
        }

        public String getJs() {
            return js;
        }
    }
}
