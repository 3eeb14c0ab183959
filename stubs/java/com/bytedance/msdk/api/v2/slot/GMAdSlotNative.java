// Stand-in for the GroMore feed request: the stand-in uses the ad count; the rest is accepted.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative extends GMAdSlotBase {
    private int adCount = 1;

    public int getAdCount() {
        return adCount;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        private final GMAdSlotNative adSlot = new GMAdSlotNative();

        public Builder setAdCount(int adCount) {
            adSlot.adCount = adCount;
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.Option option) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public GMAdSlotNative build() {
            return adSlot;
        }
    }
}
