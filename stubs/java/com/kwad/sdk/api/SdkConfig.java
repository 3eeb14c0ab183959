// Stand-in for the Kuaishou SDK configuration; the stand-in needs none of its settings.
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder canReadMacAddress(boolean canReadMacAddress) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
