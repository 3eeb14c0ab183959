// Stand-in for the GroMore splash request; the stand-in needs none of its settings.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setSplashPreLoad(boolean splashPreLoad) {
            return this;
        }

        public Builder setTimeOut(int timeOutMillis) {
            return this;
        }

        public Builder setSplashButtonType(int splashButtonType) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
