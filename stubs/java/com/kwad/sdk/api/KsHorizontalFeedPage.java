// Stand-in for the Kuaishou content SDK's horizontal feed page: the same playing page as KsContentPage.
package com.kwad.sdk.api;

public class KsHorizontalFeedPage extends KsPage {

    KsHorizontalFeedPage(KsScene scene) {
        super(scene);
    }
}
