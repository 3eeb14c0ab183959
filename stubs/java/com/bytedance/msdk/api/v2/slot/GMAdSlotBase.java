// Stand-in for the settings that all GroMore ad requests share; the stand-in needs none of them.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        public B setDownloadType(int downloadType) {
            return (B) this;
        }

        public B setImageAdSize(int width, int height) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }

        public B setMuted(boolean muted) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }
    }
}
