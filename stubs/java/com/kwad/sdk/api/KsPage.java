// Stand-in support for the Kuaishou content SDK's pages (KsContentPage, KsFeedPage, KsHorizontalFeedPage):
// each is a ContentPageFragment playing the slot's items, and takes the app's listeners for it.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

abstract class KsPage {
    final ContentPageFragment fragment;

    KsPage(KsScene scene) {
        fragment = ContentPageFragment.newInstance(scene.getPosId());
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        fragment.videoListener = listener;
    }
}
