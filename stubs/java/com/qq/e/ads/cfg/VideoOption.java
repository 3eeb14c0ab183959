// Stand-in for the GDT video options; the placeholder plays no video, so none of them applies.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    /**
     * Each setter ignores its argument, unlike the GDT builder, which keeps it for the built
     * VideoOption.
     */
    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
