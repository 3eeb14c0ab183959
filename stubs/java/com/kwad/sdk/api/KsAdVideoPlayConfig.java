// Stand-in for the Kuaishou feed video options; the placeholder plays no video, so none of them applies.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean videoSoundEnable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
