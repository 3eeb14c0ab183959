// Stand-in for the Kuaishou content SDK's horizontal feed page: the same playing page as KsContentPage.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsHorizontalFeedPage {
    private final ContentPageFragment fragment;

    KsHorizontalFeedPage(KsScene scene) {
        fragment = ContentPageFragment.newInstance(scene.getPosId());
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        fragment.videoListener = listener;
    }
}
