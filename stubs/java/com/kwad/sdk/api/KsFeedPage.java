// Stand-in for the Kuaishou content SDK's feed page: the same playing page as KsContentPage.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsFeedPage {
    private final ContentPageFragment fragment;

    KsFeedPage(KsScene scene) {
        fragment = ContentPageFragment.newInstance(scene.getPosId());
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        fragment.videoListener = listener;
    }

    public void setPageListener(KsContentPage.PageListener listener) {
        fragment.pageListener = listener;
    }
}
