// Stand-in for the page the Kuaishou content SDK hands out: it shows one video item at a time and
// "plays" it for its length on the main looper (nothing is decoded), then goes on to the next. The
// play starts when the page resumes and pauses when it pauses; a tap pauses or resumes it and the
// like button likes or unlikes the item. Each step is told to the listeners the app set.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ContentPageFragment extends Fragment {
    /** The length of every item, as nothing is decoded to learn a real one. */
    public static final long VIDEO_DURATION = 15000;

    KsContentPage.VideoListener videoListener;
    KsContentPage.PageListener pageListener;
    KsContentPage.KsVideoBtnClickListener btnClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onCompleted;
    private int position;
    private KsContentPage.ContentItem item;
    private boolean entered;
    private boolean playing;
    private boolean liked;
    /** Play time left of the item, and the uptime at which it last started or resumed. */
    private long remaining;
    private long playingSince;
    private TextView title;
    private TextView like;

    public static ContentPageFragment newInstance(long posId) {
        ContentPageFragment fragment = new ContentPageFragment();
        Bundle args = new Bundle();
        args.putLong("posId", posId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setBackgroundColor(Color.DKGRAY);
        title = new TextView(inflater.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        like = new TextView(inflater.getContext());
        like.setTextColor(Color.WHITE);
        like.setTextSize(16);
        like.setPadding(40, 40, 40, 40);
        page.addView(like, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        page.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                resume();
            }
        });
        like.setOnClickListener(v -> {
            liked = !liked;
            show();
            if (btnClickListener != null) {
                btnClickListener.onClickLikeBtn(position, liked);
            }
        });
        if (item == null) {
            item = newItem();
        }
        show();
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!entered) {
            entered = true;
            if (pageListener != null) {
                pageListener.onPageEnter(item);
            }
            start();
        } else {
            if (pageListener != null) {
                pageListener.onPageResume(item);
            }
            resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
        if (pageListener != null) {
            pageListener.onPagePause(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(completion);
        if (entered && pageListener != null) {
            pageListener.onPageLeave(item);
        }
    }

    private KsContentPage.ContentItem newItem() {
        KsContentPage.ContentItem next = new KsContentPage.ContentItem();
        next.id = requireArguments().getLong("posId") + "_" + (position + 1);
        next.videoDuration = VIDEO_DURATION;
        return next;
    }

    private void show() {
        title.setText("快手视频 " + (position + 1));
        like.setText(liked ? "已赞" : "赞");
    }

    private void start() {
        remaining = item.videoDuration;
        play();
        if (videoListener != null) {
            videoListener.onVideoPlayStart(item);
        }
    }

    private void resume() {
        if (playing) {
            return;
        }
        play();
        if (videoListener != null) {
            videoListener.onVideoPlayResume(item);
        }
    }

    private void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(completion);
        remaining -= SystemClock.uptimeMillis() - playingSince;
        if (videoListener != null) {
            videoListener.onVideoPlayPaused(item);
        }
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(completion, remaining);
    }

    private void onCompleted() {
        playing = false;
        if (videoListener != null) {
            videoListener.onVideoPlayCompleted(item);
        }
        position++;
        liked = false;
        item = newItem();
        show();
        start();
    }
}
