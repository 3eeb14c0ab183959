// Stand-in for the Kuaishou content SDK's feed page: the same playing page as KsContentPage.
package com.kwad.sdk.api;

public class KsFeedPage extends KsPage {

    KsFeedPage(KsScene scene) {
        super(scene);
    }

    public void setPageListener(KsContentPage.PageListener listener) {
        fragment.pageListener = listener;
    }
}
