// Stand-in for the GroMore full-screen video request; the stand-in needs none of its settings.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
