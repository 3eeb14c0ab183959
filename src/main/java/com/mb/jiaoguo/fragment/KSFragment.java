/*
 * Hosts a single page from the KsAdSDK as a child fragment. The advType argument picks a feed,
 * horizontal feed or content page, and the codeNo argument builds its scene. The listeners on that
 * page report viewing to the server through UserManager.getVideoViewOther: Begin when playback
 * starts, End when it pauses, completes or the page is left. isPlay is shared by all callbacks, so
 * Begin and End alternate. For example, start gives Begin, a second start gives nothing, and a
 * pause gives one End with the paused item's id. Content pages also report likes for the last
 * started video.
 */
package com.mb.jiaoguo.fragment;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsHorizontalFeedPage;
import com.kwad.sdk.api.KsScene;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.enums.KSVideoEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.utils.SystemOutClass;

import java.util.ArrayList;
import java.util.List;

public class KSFragment extends BaseFragment {

    /**
     * Holds the child fragment supplied by the SDK page.
     */
    @BindView(R.id.container)
    FrameLayout framelayout;

    /**
     * Must be a decimal number, since initUI parses it with Long.parseLong, which throws on
     * anything else.
     */
    private String codeNo;
    /**
     * Compared with KSVideoEnum codes in setPage to choose the page type.
     */
    private int advType;
    /**
     * setPage adds the loaded page to the list matching its type, so one entry is added per
     * initUI.
     */
    private final List<KsFeedPage> ksFeedPages = new ArrayList<>();
    private final List<KsContentPage> ksContentPages = new ArrayList<>();
    private final List<KsHorizontalFeedPage> horizontalFeedPages = new ArrayList<>();
    /**
     * The item whose playback last started. It is null until the first start, and the like button
     * uses its id.
     */
    private KsContentPage.ContentItem ksVideoModel;
    /**
     * True from a reported Begin until the matching End, and shared by every listener.
     */
    private boolean isPlay = false;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_ks;
    }

    @Override
    public void initUI() {
        codeNo = getArguments().getString("codeNo", "");
        advType = getArguments().getInt("advType", 0);
        // Throws NumberFormatException when codeNo is empty or not numeric.
        KsScene adScene = new KsScene.Builder(Long.parseLong(codeNo)).build();
        // replace keeps only one page in the container. commitAllowingStateLoss still commits if
        // the host has already saved its state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, setPage(advType, adScene))
                .commitAllowingStateLoss();
    }

    @Override
    public void initViewListenner() {

    }

    @Override
    public void initData() {

    }

    private Fragment setPage(int type, KsScene adScene) {
        // Five feed codes give a KsFeedPage, and three horizontal codes give a
        // KsHorizontalFeedPage. Any other value falls through to a KsContentPage.
        if (type == KSVideoEnum.BigMangFeed.getCode()
                || type == KSVideoEnum.DoubleFeed.getCode()
                || type == KSVideoEnum.SmallManyFeed.getCode()
                || type == KSVideoEnum.SingleFeed.getCode()
                || type == KSVideoEnum.SmallDoubleFeed.getCode()) {
            KsFeedPage feedPage = KsAdSDK.getLoadManager().loadFeedPage(adScene);
            ksFeedPages.add(feedPage);
            feedPageListener(feedPage);
            return feedPage.getFragment();
        } else if (type == KSVideoEnum.BigHorizontal.getCode() || type == KSVideoEnum.HorizontalImage.getCode() ||
                type == KSVideoEnum.HorizontalVideo.getCode()) {
            KsHorizontalFeedPage horizontalFeedPage = KsAdSDK.getLoadManager().loadHorizontalFeedPage(adScene);
            horizontalFeedPages.add(horizontalFeedPage);
            horizontalFeedPageListener(horizontalFeedPage);
            return horizontalFeedPage.getFragment();
        } else {
            KsContentPage ksContentPage = KsAdSDK.getLoadManager().loadContentPage(adScene);
            ksContentPages.add(ksContentPage);
            contentPageListener(ksContentPage);
            return ksContentPage.getFragment();
        }
    }

    /**
     * On feed pages, a resume only logs, so playback resumed after a pause sends no new Begin.
     * Leaving the page sends End if one is still open.
     */
    private void feedPageListener(KsFeedPage ksFeedPage) {
        ksFeedPage.setVideoListener(new KsContentPage.VideoListener() {
            //视频开始播放时调用
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                ksVideoModel = contentItem;
                // ksVideoModel is updated on every start, but Begin is sent only when no view is
                // open.
                if (!isPlay) {
                    isPlay = true;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.Begin.getType(), contentItem.videoDuration);
                }
            }

            //视频播放暂停时调用
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            //视频播放继续时调用
            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                SystemOutClass.syso("视频开始Resume", contentItem.toString());

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            //视频播放失败时调用
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

            }
        });

        ksFeedPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

                SystemOutClass.syso("视频开始PageEnter", contentItem.toString());

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }
        });
    }

    /**
     * Start, pause and complete are handled like the feed page. No page listener is set, so
     * leaving the page sends no End.
     */
    private void horizontalFeedPageListener(KsHorizontalFeedPage ksHorizontalFeedPage) {
        ksHorizontalFeedPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                ksVideoModel = contentItem;
                if (!isPlay) {
                    isPlay = true;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.Begin.getType(), contentItem.videoDuration);
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

            }
        });
    }

    /**
     * Unlike the other pages, a resume here sends a new Begin after a pause, so each pause and
     * resume pair is reported as its own view.
     */
    private void contentPageListener(KsContentPage ksContentPage) {
        ksContentPage.setVideoListener(new KsContentPage.VideoListener() {
            //视频开始播放时调用
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                ksVideoModel = contentItem;
                if (!isPlay) {
                    isPlay = true;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.Begin.getType(), contentItem.videoDuration);
                }
            }

            //视频播放暂停时调用
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            //视频播放继续时调用
            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                if (!isPlay) {
                    isPlay = true;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.Begin.getType(), contentItem.videoDuration);
                }
            }

            //视频播放完成时调用
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }

            //视频播放失败时调用
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

            }
        });

        ksContentPage.setPageListener(new KsContentPage.PageListener() {
            //进入视频详情页时调用
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
            }

            //从终端详情页继续播放时调用
            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }

            //播放暂停时调用
            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
            }

            //离开视频详情页时调用
            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                if (isPlay) {
                    isPlay = false;
                    UserManager.getVideoViewOther(contentItem.id, ViewEndEnum.End.getType(), contentItem.videoDuration);
                }
            }
        });

        // Only the like button is handled; comment and avatar clicks do nothing.
        ksContentPage.setVideoBtnClickListener(new KsContentPage.KsVideoBtnClickListener() {
            @Override
            public void onCommentsClick(int i) {

            }

            @Override
            public void onClickLikeBtn(int i, boolean b) {
                // The like is tied to ksVideoModel, the last started item, not to the index
                // argument. It is skipped when no video has started or its id is empty.
                if (ksVideoModel != null && !TextUtils.isEmpty(ksVideoModel.id)) {
                    // The flag is mapped to 1 for a like and 2 for an unlike.
                    UserManager.getlikeOther(ksVideoModel.id, b ? 1 : 2);
                }
            }

            @Override
            public void onAvatarClick(int i) {

            }
        });
    }


}
