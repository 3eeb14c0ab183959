// Stand-in for the Kuaishou content SDK's content page (the "slide" video page): a ContentPageFragment
// that plays its items one after another and tells the app's listeners of the plays, the page's
// lifecycle and likes.
package com.kwad.sdk.api;

public class KsContentPage extends KsPage {

    KsContentPage(KsScene scene) {
        super(scene);
    }

    public void setPageListener(PageListener listener) {
        fragment.pageListener = listener;
    }

    public void setVideoBtnClickListener(KsVideoBtnClickListener listener) {
        fragment.btnClickListener = listener;
    }

    /** A video of the page. */
    public static class ContentItem {
        public String id;
        /** In milliseconds. */
        public long videoDuration;

        @Override
        public String toString() {
            return "ContentItem{id='" + id + "', videoDuration=" + videoDuration + "}";
        }
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface KsVideoBtnClickListener {
        void onCommentsClick(int position);

        void onClickLikeBtn(int position, boolean isLike);

        void onAvatarClick(int position);
    }
}
